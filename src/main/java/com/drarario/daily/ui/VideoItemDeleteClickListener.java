/*
 * Keeps the row's video and, on a tap, asks the activity to delete it at the index that video has
 * in the activity's list.
 */
package com.drarario.daily.ui;

import android.view.View;

import com.drarario.daily.models.entity.ShareVideoList;

/**
 * Deletes the shared video of the row.
 */
class VideoItemDeleteClickListener implements View.OnClickListener {
    final ShareVideoListActivity activity;
    final ShareVideoList.DataBean video;

    VideoItemDeleteClickListener(ShareVideoListActivity activity, ShareVideoList.DataBean video) {
        this.activity = activity;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        // The index is looked up at tap time, not when the listener is made, so it stays right
        // after earlier deletions shift the list.
        activity.deleteVideo(activity.videoList.indexOf(video));
    }
}
