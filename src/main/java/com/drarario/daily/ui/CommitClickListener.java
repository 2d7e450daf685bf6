/*
 * Reads both text fields when the tap happens and passes their current text to the activity's
 * sendVideo; nothing is checked here.
 */
package com.drarario.daily.ui;

import android.view.View;

/**
 * Posts the typed title and video path.
 */
class CommitClickListener implements View.OnClickListener {
    final ShareVideoActivity activity;

    CommitClickListener(ShareVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendVideo(activity.mVideoTitle.getText().toString(), activity.mVideoContent.getText().toString());
    }
}
