package com.drarario.daily.models.entity;

import java.util.List;

/**
 * The banners of the home screen: an image each, opening a page with a title.
 */
public class TFXBanner {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int ID;
        private String title;
        private String image;
        private String url;

        public int getID() {
            return ID;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }
}
