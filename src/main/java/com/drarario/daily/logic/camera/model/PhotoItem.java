package com.drarario.daily.logic.camera.model;

/**
 * A photo on the device, by its path and when it was last changed. Newest first when sorted.
 */
public class PhotoItem implements Comparable<PhotoItem> {

    private String path;
    private long lastModified;

    public PhotoItem(String path, long lastModified) {
        this.path = path;
        this.lastModified = lastModified;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int compareTo(PhotoItem another) {
        return Long.compare(another.lastModified, lastModified);
    }
}
