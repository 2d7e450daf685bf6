package com.drarario.daily.api.toyfx.model;

import java.io.Serializable;

/**
 * A toy effect (an animation the box plays).
 */
public class Effort implements Serializable {
    public long id;
    public String title;
    public String desc;
    public String hot;
    public String type;
    public String cover;
    public String source;
    public String display;
    public String demo;
    public String shareUrl;
    public boolean isCollectGif;
    /** When it was published, as the lists page by. */
    public long dateMills;
    public Size size;

    public static class Size implements Serializable {
        public long width;
        public long height;
    }
}
