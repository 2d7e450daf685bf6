/*
 * Click handler that asks the video details activity to send a comment; it holds no state besides
 * the activity.
 */
package com.drarario.daily.ui;

import android.view.View;

class VideoDetailsRetryClickListener implements View.OnClickListener{

    final TFXVideoDetailsActivity activity;

    VideoDetailsRetryClickListener(TFXVideoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendComment();
    }
}
