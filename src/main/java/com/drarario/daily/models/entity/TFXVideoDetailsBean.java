/*
 * The details of one effect: title, cover, demo, use and comment counts, favourite state, share
 * link and author. Unlike TFXVideoList.DataBean, it is not Serializable, and its AuthorBean is its
 * own type, not shared.
 */
package com.drarario.daily.models.entity;

/**
 * One effect with its author, counts and share link.
 */
public class TFXVideoDetailsBean {

    private int ID;
    private String title;
    private String cover;
    private String demo;
    private int used_count;
    private int comment_count;
    private boolean favorite;
    private String share_url;
    /**
     * Null when the data has no author, so getAuthor().getName() needs a check.
     */
    private AuthorBean author;

    public int getID() {
        return ID;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getDemo() {
        return demo;
    }

    public int getUsed_count() {
        return used_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public String getShare_url() {
        return share_url;
    }

    public AuthorBean getAuthor() {
        return author;
    }

    /**
     * Not Serializable, unlike TFXVideoList's AuthorBean.
     */
    public static class AuthorBean {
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
