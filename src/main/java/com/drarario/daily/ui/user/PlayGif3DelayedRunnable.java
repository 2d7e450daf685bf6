package com.drarario.daily.ui.user;

import com.drarario.daily.logic.download.DownloadCache;

/**
 * Runs a second after a cached GIF shows: records the file as used again, so the cache keeps what
 * is shown and lets the oldest files go.
 */
class PlayGif3DelayedRunnable implements Runnable {

    final PlayGifActivity3 activity;

    PlayGif3DelayedRunnable(PlayGifActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.destroyed) {
            DownloadCache.getInstance().markAccessed(activity.gifPath);
        }
    }
}
