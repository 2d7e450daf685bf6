package com.drarario.daily.remote.model;

/**
 * The item the box shows: its texts, its cover and media urls and its size in pixels.
 */
public class DisplayEffort {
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
    public long width;
    public long height;
}
