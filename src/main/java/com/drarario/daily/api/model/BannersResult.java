/*
 * Banner reply in which data holds one Size and the banner list. The Size is shared by every
 * banner, and each banner is an image string paired with a link.
 */
package com.drarario.daily.api.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BannersResult implements Serializable {
    public Data data;

    public static class Data implements Serializable {
        public Size size;
        public ArrayList<Banner> banners;
    }

    public static class Size implements Serializable {
        public int width;
        public int height;
    }

    public static class Banner implements Serializable {
        public String image;
        public String link;
    }
}
