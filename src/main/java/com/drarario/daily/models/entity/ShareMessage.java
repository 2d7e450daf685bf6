package com.drarario.daily.models.entity;

/**
 * What the app shares: an image, a title and a link.
 */
public class ShareMessage {

    private String image;
    private String title;
    private String url;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
