/*
 * One page of a single comment's replies, with paging borrowed from TFXVideoList and authors typed
 * as CommentReplyList.UserBean.
 */
package com.drarario.daily.models.entity;

import java.util.List;

/**
 * One page of a comment's replies.
 */
public class ReplyList {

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
         * Same pagination type as TFXVideoList, with current_page and total_pages.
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
        /**
         * Shares the author type with comment replies, so both show name and avatar only.
         */
        private CommentReplyList.UserBean user;

        public int getID() {
            return ID;
        }

        public String getBody() {
            return body;
        }

        public String getCreated_at() {
            return created_at;
        }

        public CommentReplyList.UserBean getUser() {
            return user;
        }
    }
}
