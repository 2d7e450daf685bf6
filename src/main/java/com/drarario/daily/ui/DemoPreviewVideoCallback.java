package com.drarario.daily.ui;

import com.drarario.daily.logic.download.video.VideoDownloader;

import java.io.File;

class DemoPreviewVideoCallback implements VideoDownloader.DownloadCallback {
    final DemoPreviewClickListener owner;
    final String demo;
    final long id;

    DemoPreviewVideoCallback(final DemoPreviewClickListener owner,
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
        // The file is kept only for a positive id that matches the requested one and a file that
        // exists. For example, a completion for id 7 after a request for 42 is ignored.
        if (id > 0 && demo != null && this.id == id && file != null && file.exists()) {
            owner.adapter.cacheFile = file;
        }
    }

    @Override
    public void onError() {

    }
}
