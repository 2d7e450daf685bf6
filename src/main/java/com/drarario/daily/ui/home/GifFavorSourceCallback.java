/*
 * Callback for the source download started by a favorite click. On progress or error it calls
 * setLoading(false), but only when the id still equals the post shown by the view; completion is
 * ignored.
 */
package com.drarario.daily.ui.home;

import com.drarario.daily.logic.download.file.DownloadManager;

class GifFavorSourceCallback implements DownloadManager.DownloadCallback {
    final GifFavorClickListener handler;

    GifFavorSourceCallback(GifFavorClickListener handler) {
        this.handler = handler;
    }

    @Override
    public void onProgress(String fullPath, long downloadId) {
        if (handler.view.mPost != null && downloadId == handler.view.mPost.id) {
            DownloadManager.getInstance().setLoading(false);
        }
    }

    @Override
    public void onError(long downloadID) {
        if (handler.view.mPost != null && downloadID == handler.view.mPost.id) {
            DownloadManager.getInstance().setLoading(false);
        }
    }

    @Override
    public void onComplete(String fullPath, long downloadId) {
    }
}
