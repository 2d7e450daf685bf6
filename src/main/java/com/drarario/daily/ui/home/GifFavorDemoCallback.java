/*
 * Callback for the demo download started by a favorite click. For events whose id matches the post
 * now in the view, it calls setLoading(false) on progress and on error; completion does nothing.
 */
package com.drarario.daily.ui.home;

import com.drarario.daily.logic.download.file.DownloadManager;

class GifFavorDemoCallback implements DownloadManager.DownloadCallback {
    final GifFavorClickListener handler;

    GifFavorDemoCallback(GifFavorClickListener handler) {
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
