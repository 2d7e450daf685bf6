/*
 * The user's notifications as a list of DataBeanX entries plus a meta holding a total count. Each
 * entry carries its id, type, read state and time, and a nested DataBean with the replying user's
 * name and avatar and the comment id and body. Paging here is a count only, unlike the page
 * numbers of TFXVideoList.
 */
package com.drarario.daily.models.entity;

import java.util.List;

/**
 * The user's notifications: who replied to which comment, and whether it was read.
 */
public class NotificationsList {

    private List<DataBeanX> data;
    private MetaBean meta;

    public List<DataBeanX> getData() {
        return data;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public static class MetaBean {
        private PaginationBean pagination;

        public PaginationBean getPagination() {
            return pagination;
        }

        /**
         * Holds only a count, with no current or total page, so it is a different type from
         * TFXVideoList's pagination.
         */
        public static class PaginationBean {
            private int count;

            public int getCount() {
                return count;
            }
        }
    }

    public static class DataBeanX {
        /**
         * ID is a String in notifications, not an int as in comments.
         */
        private String ID;
        private String type;
        /**
         * Read as a boolean, so a value that is not true or false cannot fill it.
         */
        private boolean read_at;
        private String created_at;
        private DataBean data;

        public String getID() {
            return ID;
        }

        public String getType() {
            return type;
        }

        public boolean isRead_at() {
            return read_at;
        }

        public String getCreated_at() {
            return created_at;
        }

        public DataBean getData() {
            return data;
        }

        /**
         * The payload of one notification; the outer class is named DataBeanX so both can be
         * called data without clashing.
         */
        public static class DataBean {
            private String user_avatar;
            private String user_name;
            private int comment_id;
            private String comment_body;

            public String getUser_avatar() {
                return user_avatar;
            }

            public String getUser_name() {
                return user_name;
            }

            public int getComment_id() {
                return comment_id;
            }

            public String getComment_body() {
                return comment_body;
            }
        }
    }
}
