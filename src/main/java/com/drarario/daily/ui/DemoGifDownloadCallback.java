package com.drarario.daily.ui;

import com.drarario.daily.logic.download.gif.DownloadManager;

/**
 * Gif downloads only clear the manager's paused flag, at start and at finish. They never set the
 * adapter's cacheFile.
 */
class DemoGifDownloadCallback implements DownloadManager.DownloadCallback {
    final DemoPlayClickListener owner;

    DemoGifDownloadCallback(final DemoPlayClickListener owner) {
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
