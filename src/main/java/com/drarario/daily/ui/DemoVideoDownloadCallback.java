package com.drarario.daily.ui;

import com.drarario.daily.logic.download.video.VideoDownloader;

import java.io.File;

class DemoVideoDownloadCallback implements VideoDownloader.DownloadCallback {
    final DemoPlayClickListener owner;
    final String demo;
    final long id;

    DemoVideoDownloadCallback(final DemoPlayClickListener owner,
                              final String demo,
                              final long id) {
        this.owner = owner;
        this.demo = demo;
        this.id = id;
    }

    @Override
    public void onStart(String url, long id) {

    }

    @Override
    public void onComplete(File file, long id) {
        // The file is accepted only when the id is positive, matches the requested id and a demo
        // exists, and the file is on disk. A completion for id 7 after a request for 42 changes
        // nothing.
        if (id > 0 && demo != null && this.id == id && file != null && file.exists()) {
            owner.adapter.cacheFile = file;
        }
    }

    @Override
    public void onError() {

    }
}
