/*
 * Routes the results of a GIF demo download back to the toggle handler that started it. Each event
 * is ignored unless the view still shows the post with the download's id, so a recycled view is
 * not touched by an old download.
 */
package com.drarario.daily.ui.home;

import com.drarario.daily.logic.download.file.DownloadManager;

import pl.droidsonroids.gif.GifDrawable;

class GifDownloadCallback implements DownloadManager.DownloadCallback {
    final GifToggleClickListener handler;

    GifDownloadCallback(GifToggleClickListener handler) {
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
            handler.onLoadFailed();
        }
    }

    @Override
    public void onComplete(String fullPath, long downloadId) {
        try {
            // Decoding happens here, so a file that cannot be opened as a GIF goes to onLoadFailed
            // just as a download error does.
            if (handler.view.mPost != null && downloadId == handler.view.mPost.id) {
                // file download done
                GifDrawable drawable = new GifDrawable(fullPath);
                handler.onGifReady(drawable);
            }
        } catch (Exception e) {
            // on complete also have exception
            e.printStackTrace();
            handler.onLoadFailed();
        }
    }
}
