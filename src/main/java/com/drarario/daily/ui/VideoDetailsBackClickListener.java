/*
 * Forwards a click to the details activity's onVideoClick without arguments, so the activity
 * decides what happens.
 */
package com.drarario.daily.ui;

import android.view.View;

class VideoDetailsBackClickListener implements View.OnClickListener{

    final TFXVideoDetailsActivity activity;

    VideoDetailsBackClickListener(TFXVideoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onVideoClick();
    }
}
