/*
 * Keeps a finished video download as the item view's cached source file, but only while the view
 * still shows the post with the download's id.
 */
package com.drarario.daily.ui.home;

import java.io.File;

import com.drarario.daily.logic.download.video.VideoDownloader;

class EffortCacheFileListener implements VideoDownloader.DownloadCallback {
    final TransformEffortItemVideoView1 view;

    EffortCacheFileListener(TransformEffortItemVideoView1 view) {
        this.view = view;
    }

    @Override
    public void onProgress(String path, long id) {
    }

    @Override
    public void onComplete(File file, long id) {
        // An id of zero or less, or a missing file, leaves the earlier cache as it was.
        if (id > 0 && view.mPost != null && view.mPost.id == id && file != null && file.exists()) {
            view.cacheSourceFile = file;
        }
    }

    @Override
    public void onReset() {
    }
}
