package com.drarario.daily.ui.user;

import com.drarario.daily.logic.download.DownloadCache;

import java.io.File;

/**
 * Runs a second after a cached video starts: records the file as used again, so the cache keeps
 * what is playing and lets the oldest files go.
 */
class PlayVideo2CacheSyncRunnable implements Runnable {

    final PlayVideoActivity2 activity;
    final File file;

    PlayVideo2CacheSyncRunnable(PlayVideoActivity2 activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void run() {
        if (!activity.isDestroyed && file != null) {
            DownloadCache.getInstance().markAccessed(file.getAbsolutePath());
        }
    }
}
