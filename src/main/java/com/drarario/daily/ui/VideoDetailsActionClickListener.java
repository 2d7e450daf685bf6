/*
 * Action click on the video details screen that passes the activity's videoData to
 * Navigator.sendSearchToDevice, reading it at click time rather than at construction.
 */
package com.drarario.daily.ui;

import android.view.View;

import com.drarario.daily.Navigator;

 class VideoDetailsActionClickListener implements View.OnClickListener{

    final TFXVideoDetailsActivity activity;

    VideoDetailsActionClickListener(TFXVideoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Navigator.sendSearchToDevice(activity.videoData, activity);
    }
}
