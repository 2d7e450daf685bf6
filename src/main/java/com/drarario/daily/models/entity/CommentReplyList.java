/*
 * One page of an effect's comments: data holds the comments, each with its author and a nested
 * list of replies, and meta holds the paging. The paging type is borrowed from TFXVideoList and
 * UserBean is shared with ReplyList, so changing either shape changes those classes too. Absent
 * lists stay null, not empty.
 */
package com.drarario.daily.models.entity;

import java.util.List;

/**
 * One page of an effect's comments, each with its author and replies.
 */
public class CommentReplyList {

    private List<DataBean> data;
    private MetaBean meta;

    public List<DataBean> getData() {
        return data;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public static class MetaBean {
        /**
         * Reuses TFXVideoList's pagination type, so this page reports current_page and total_pages
         * exactly like an effect list.
         */
        private TFXVideoList.MetaBean.PaginationBean pagination;

        public TFXVideoList.MetaBean.PaginationBean getPagination() {
            return pagination;
        }
    }

    public static class DataBean {
        private int ID;
        private String body;
        private String created_at;
        private UserBean user;
        /**
         * Null, not empty, when the data has no replies key.
         */
        private List<RepliesBean> replies;

        public int getID() {
            return ID;
        }

        public String getBody() {
            return body;
        }

        public String getCreated_at() {
            return created_at;
        }

        public UserBean getUser() {
            return user;
        }

        public List<RepliesBean> getReplies() {
            return replies;
        }
    }

    public static class RepliesBean {
        /**
         * Lower-case id here, unlike the comment's ID, so each is read under a different name.
         */
        private int id;
        private String body;
        private String created_at;
        private UserBean user;

        public int getId() {
            return id;
        }

        public String getBody() {
            return body;
        }

        public String getCreated_at() {
            return created_at;
        }

        public UserBean getUser() {
            return user;
        }
    }

    /**
     * Also used by ReplyList.DataBean, so a field added here appears in both.
     */
    public static class UserBean {
        private String name;
        private String avatar;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
