/*
 * Feed post model holding identity, type, texts, counters, author, images, video links and like
 * state, with helpers that read them. The type checks compare type against ItemTypes constants.
 * isThread is the exception, matching a prefix, and isAlbum compares with a literal. A null type
 * makes every check false. changeLike keeps liked and likeCnt in step, while setLike changes only
 * the flag. getVideoUrl prefers the direct URL in metaExtra over videolink.
 */
package com.drarario.daily.api.model;

import com.drarario.daily.api.ItemTypes;
import java.io.Serializable;
import java.util.ArrayList;

public class Post implements Serializable {

    public long id;
    /** ItemTypes: article, music, video, gif, album, photo, tiezi..., pull_down_more */
    public String type;
    public String title;
    public String excerpt;
    public String shareExcerpt;
    public String tactics;
    public long tagId;
    public String tagName;
    /** yyyy-MM-dd HH:mm:ss */
    public String date;
    public long dateMills;
    public String dateTimeLabel;
    public int readCnt;
    public int likeCnt;
    public int commentCnt;
    public long authorId;
    public String authorName;
    public String authorAvatar;
    public int authorLevel;
    public String image;
    public String imageSmall;
    public String image4X3;
    public String imageMedium;
    public int imageWidth;
    public int imageHeight;
    public String url;
    public String shareUrl;
    public String videolink;
    public String userAgent;
    public boolean liked;
    public boolean stickTop;
    public long expireTime;
    public Active active;
    public MetaExtra metaExtra;

    public static class MetaExtra implements Serializable {
        public ArrayList<String> images;
        public String duration;
        public String directUrl;
        public String cantHint;

        /**
         * True when there is at least one image or a non-empty direct URL.
         */
        public boolean isValid() {
            return hasImages() || hasDirectUrl();
        }

        public boolean hasImages() {
            return images != null && !images.isEmpty();
        }

        public boolean hasDirectUrl() {
            return directUrl != null && directUrl.length() > 0;
        }
    }

    public boolean isArticle() {
        return ItemTypes.TYPE_ARTICLE.equals(type);
    }

    public boolean isMusic() {
        return ItemTypes.TYPE_MUSIC.equals(type);
    }

    public boolean isPhoto() {
        return ItemTypes.TYPE_PHOTO.equals(type);
    }

    /**
     * This is a prefix match, so any type beginning with ItemTypes.TYPE_POST counts as a thread,
     * and the null check keeps startsWith from throwing.
     */
    public boolean isThread() {
        return type != null && type.startsWith(ItemTypes.TYPE_POST);
    }

    public boolean isAlbum() {
        return "album".equals(type);
    }

    public boolean isVideo() {
        return ItemTypes.TYPE_VIDEO.equals(type);
    }

    public boolean isGif() {
        return ItemTypes.TYPE_GIF.equals(type);
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLike(boolean liked) {
        this.liked = liked;
    }

    /** A like or unlike the server took: the state changes, and the count with it once. */
    public void changeLike(boolean liked) {
        // Only a real change moves the count. With liked false and likeCnt 5, changeLike(true)
        // gives 6, and a second changeLike(true) leaves it at 6.
        if (this.liked != liked) {
            this.liked = liked;
            likeCnt += liked ? 1 : -1;
        }
    }

    public boolean isStickTop() {
        return stickTop;
    }

    public int getAuthorLevel() {
        return authorLevel;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getVideoUrl() {
        // A non-empty directUrl wins. Otherwise videolink is returned, even when metaExtra is null
        // or videolink itself is null.
        return metaExtra != null && metaExtra.hasDirectUrl() ? metaExtra.directUrl : videolink;
    }

    public boolean hasActive() {
        return active != null;
    }
}
