/*
 * Close button handler for the play screen that finishes the activity.
 */
package com.drarario.daily.ui;

import android.view.View;

class VideoPlayCloseListener implements View.OnClickListener{

    final TFXVideoPlayActivity activity;

    VideoPlayCloseListener(TFXVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
