package com.drarario.daily.ui;

import android.view.View;

import com.drarario.daily.logic.download.video.VideoDownloader;

import java.io.File;

/**
 * The detail page's download of the demo: shows "Loading x" while it runs and plays the demo when
 * it is done. When silent, the page is left untouched.
 */
class VideoDownloadListener implements VideoDownloader.DownloadCallback {

    final TFXVideoDetailsActivity activity;
    final boolean silent;

    VideoDownloadListener(TFXVideoDetailsActivity activity, boolean silent) {
        this.activity = activity;
        this.silent = silent;
    }

    @Override
    public void onProgress(String s, long id) {
        if (!silent) {
            activity.downloadDataTv.setVisibility(View.VISIBLE);
            activity.downloadDataTv.setText("Loading " + s);
        }
    }

    @Override
    public void onComplete(File file, long id) {
        if (!silent) {
            activity.downloadDataTv.setVisibility(View.GONE);
            if (file != null) {
                activity.playVideo();
            }
        }
    }
}
