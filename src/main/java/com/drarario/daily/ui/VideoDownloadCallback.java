/*
 * Shows a video download's progress on the play screen and opens the file when it completes. When
 * silent is true, every callback does nothing. Progress and completion only touch the player while
 * the activity still has a current video whose downloadId matches the callback's id, so calls from
 * any other download are ignored.
 */
package com.drarario.daily.ui;

import android.view.View;

import com.drarario.daily.R;
import com.drarario.daily.logic.download.video.VideoDownloader;

import java.io.File;

class VideoDownloadCallback implements VideoDownloader.DownloadCallback{

    final TFXVideoPlayActivity activity;
    final boolean silent;

    VideoDownloadCallback(TFXVideoPlayActivity activity, boolean silent) {
        this.activity = activity;
        this.silent = silent;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(String s, long id) {
        if (!silent) {
            // A mismatched id, for example downloadId 7 while progress arrives for id 5, hides the
            // progress text instead of showing another download's numbers.
            if (activity.currentVideo == null || activity.downloadId != id) {
                activity.downloadDataTv.setVisibility(View.GONE);
            } else {
                activity.mVideoPlayer.setBackgroundResource(R.color.lock_bg);
                activity.downloadDataTv.setVisibility(View.VISIBLE);
                activity.downloadDataTv.setText("Loading " + s);
            }
        }
    }

    @Override
    public void onComplete(File file, long id) {
        if (!silent) {
            // The progress text and the lock background are cleared on every completion, even for
            // another id or a null file, before the match is checked.
            activity.downloadDataTv.setVisibility(View.GONE);
            activity.mVideoPlayer.setBackgroundResource(R.color.transparent);
            if (file != null) {
                if (activity.currentVideo != null && activity.downloadId == id) {
                    activity.showVideo(file.getAbsolutePath());
                }
            }
        }
    }
}
