// Stand-in for a download library (com.download.core, not served by a registry): one download,
// its url, name, file and state.
package com.download.core;

import java.io.File;

public class DownloadTask {
    public static final int STATUS_WAITING = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_FAILED = 8;
    public static final int STATUS_FINISHED = 16;

    private String id;
    private String url;
    private String name;
    volatile int status = STATUS_WAITING;
    volatile long downloadedBytes;
    File file;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public File getFile() {
        return file;
    }
}
