package com.drarario.daily.ui;

import com.drarario.daily.logic.download.gif.DownloadManager;

/**
 * Toggles only the shared paused flag back to false when a download starts or finishes. No file is
 * handed to the adapter.
 */
class DemoPreviewGifCallback implements DownloadManager.DownloadCallback {
    final DemoPreviewClickListener owner;

    DemoPreviewGifCallback(final DemoPreviewClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(String url, long id) {
        DownloadManager.getInstance().setPaused(false);
    }

    @Override
    public void onProgress(String url, long id) {
    }

    @Override
    public void onFinish(long id) {
        DownloadManager.getInstance().setPaused(false);
    }
}
