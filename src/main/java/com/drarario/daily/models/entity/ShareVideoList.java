/*
 * The videos the user shared, as one list with no paging meta, each with its id, title, path and
 * creation time.
 */
package com.drarario.daily.models.entity;

import java.util.List;

/**
 * The videos the user shared.
 */
public class ShareVideoList {

    /**
     * Null, not empty, when the data has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int ID;
        private String title;
        private String path;
        private String created_at;

        public int getID() {
            return ID;
        }

        public String getTitle() {
            return title;
        }

        public String getPath() {
            return path;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
