/*
 * Ad shown as a feed insert. It holds title, excerpt and image texts, author name and avatar, a
 * float starIndex and a statistics key.
 */
package com.drarario.daily.api.model;

import java.io.Serializable;

public class InsertAdvertisement implements Serializable {
    public String title;
    public String excerpt;
    public String image;
    public float starIndex;
    public String statisticsKey;
    public String authorName;
    public String authorAvatar;
    public String tuiguang;
}
