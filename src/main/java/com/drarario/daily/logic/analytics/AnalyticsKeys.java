/*
 * Holds the fixed event identifiers, page-name templates and parameter labels that analytics calls
 * send, plus helpers that turn a raw value into a one-entry parameter map. Each build method
 * creates a fresh HashMap with a single fixed label as key. A null or empty value is replaced by a
 * placeholder, NULL_VALUE for most helpers and NOT_SELECTED for the reason and click helpers, so a
 * map never carries an empty value. toTabName and getContentType map a tab code or a Post to one
 * of the labels defined here, and fall back to a default label when nothing matches. The maps
 * built here have the type that UmengReporter.onEventWithParams takes.
 */
package com.drarario.daily.logic.analytics;

import android.text.TextUtils;

import com.drarario.daily.api.model.Post;

import java.util.HashMap;

/**
 * Only static members are declared, so callers use the constants and helpers directly on the
 * class.
 */
public class AnalyticsKeys {

    /**
     * TAB
     */
    public static final String TAB_VIDEO = "视频";
    public static final String TAB_ACADEMY = "学园";

    /**
     * PAGE
     */
    public static final String FORMAT_NEWS_PAGE = "资讯-%1$s";
    /**
     * These are templates for String.format, where the first argument replaces %1$s. Formatting
     * FORMAT_VIDEO_PAGE with "abc" gives the video prefix, a hyphen, then "abc".
     */
    public static final String FORMAT_VIDEO_PAGE = "视频-%1$s";
    public static final String FORMAT_ACADEMY_PAGE = "学园-%1$s";
    public static final String PAGE_FAVORITES = "收藏列表";
    public static final String PAGE_MESSAGES = "消息列表";
    public static final String PAGE_TOPIC_DETAIL = "话题详情页";
    public static final String PAGE_USER_PROFILE = "用户个人页";
    public static final String PAGE_DETAIL_RELATED = "详情页-相关推荐";
    public static final String PAGE_DETAIL_VIDEO_RECOMMEND = "详情页-视频推荐";
    public static final String PAGE_OTHER = "其他";

    /**
     * ACTION
     */
    public static final String ACTION_SHOOT_CAMERA = "Action_Shoot_Camera";
    public static final String ACTION_SHOOT_GALLERY = "Action_Shoot_Gallery";
    public static final String USER_STATE_LOGIN = "User_State_Login";
    public static final String USER_STATE_NOTLOGIN = "User_State_Notlogin";
    public static final String ACTION_RECOMMEND_MORE = "Action_Recommend_More";
    public static final String ACTION_RECOMMEND_PULL_DOWN = "Action_Recommend_Pull_Down";
    public static final String ACTION_RECOMMEND_PULL_UP = "Action_Recommend_Pull_Up";
    public static final String ACTION_SHARE = "Action_Share";
    public static final String SHARE_WECHAT_MOMENTS = "朋友圈";
    public static final String SHARE_QQ = "QQ";
    public static final String SHARE_QZONE = "QQ空间";
    public static final String SHARE_WEIBO = "微博";
    public static final String SHARE_WEIXIN = "微信";
    /* 分析用户状态 */
    public static final String USER_STATE_MALE = "User_State_Male";
    public static final String USER_STATE_FEMALE = "User_State_Female";
    public static final String USER_STATE_TEST = "User_State_Test";
    /**
     * Most build helpers write this placeholder into their map when there is no value to report,
     * and getContentType returns it in the same case.
     */
    public static final String NULL_VALUE = "NULL";
    public static final String USER_STATE_INITIAL = "User_State_Initial";
    public static final String ACTION_DRAFT = "Action_Draft";
    public static final String ACTION_DISLIKE = "Action_Dislike";
    public static final String ACTION_H5_GAME = "Action_H5Game";
    public static final String ACTION_AD = "Action_AD";
    public static final String ACTION_BANNER = "Action_Banner";
    /** The tag detail was opened from a post's tag. */
    public static final String APPEVENT_TAG_DETAIL_FROM_POST = "帖子";
    public static final String FX_USE = "FX_Use"; //使用
    public static final String FX_DISPLAY = "FX_Display";//展示
    public static final String FX_SHARE = "FX_Share";//分享
    public static final String FX_FAVOR = "FX_Favor";//点赞
    /**
     * The reason and click helpers use this placeholder instead of NULL_VALUE when the caller
     * passes a null or empty value.
     */
    public static final String NOT_SELECTED = "未选择";
    public static final String ACTION_BUTTON_CLICK_BAOZHAO_SHOOT = "Action_ButtonClick_BaozhaoShoot"; //点击爆照按钮
    public static final String ACTION_BUTTON_CLICK_MAIN_SHOOT = "Action_ButtonClick_MainShoot"; //点击拍摄按钮
    public static final String ACTION_BUTTON_CLICK_MATERIAL_SHOOT = "Action_ButtonClick_MaterialShoot"; //点击爆照-选择素材
    /**
     * COMMENT
     */
    public static final String ACTION_COMMENT = "Action_Comment";
    /**
     * LIKE
     */
    public static final String ACTION_LIKE = "Action_Like";
    public static final String ACTION_UNLIKE = "Action_UNLike";
    /**
     * POST
     */
    public static final String ACTION_POST = "Action_Post";
    public static final String POST_REQUEST = "发布请求";
    public static final String POST_SUCCESS = "发布成功";
    public static final String DELETE = "删除";

    /**
     * all read
     */
    public static final String ACTION_ALL_READ = "Action_AllRead";

    public static final String CONTENT_ARTICLE = "文章";
    public static final String CONTENT_MUSIC = "音乐";
    public static final String CONTENT_POST = "帖子";
    public static final String CONTENT_PHOTO = "爆照";
    public static final String CONTENT_ALBUM = "图集";
    public static final String CONTENT_VIDEO = "视频";
    public static final String CONTENT_GIF = "GIF";
    public static final String CONTENT_LIVE = "直播";
    public static final String FROM_TAB = "FROM_TAB";
    public static final String CONTENT_UNKNOWN = "未知";
    public static final String CONTENT_NEWS = "资讯";

    /**
     * Wraps a value under the CONTENT_PHOTO label. TextUtils.isEmpty is true for both null and "",
     * so either one becomes NULL_VALUE.
     */
    public static final HashMap<String, String> buildPhotoParams(String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put(CONTENT_PHOTO, TextUtils.isEmpty(value) ? NULL_VALUE : value);
        return params;
    }

    /**
     * Same shape as buildPhotoParams, but keyed by CONTENT_POST.
     */
    public static final HashMap<String, String> buildPostParams(String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put(CONTENT_POST, TextUtils.isEmpty(value) ? NULL_VALUE : value);
        return params;
    }

    /**
     * The label here is an inline literal that no constant shares, so renaming it only touches
     * this line.
     */
    public static final HashMap<String, String> buildContentCategoryParams(String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put("内容类别", TextUtils.isEmpty(value) ? NULL_VALUE : value);
        return params;
    }

    /**
     * Maps a tab code to its display label by case-insensitive match, so "video" and "VIDEO" both
     * give TAB_VIDEO and "home" gives CONTENT_NEWS. A null, empty or unrecognised code keeps the
     * initial CONTENT_UNKNOWN.
     */
    public static final String toTabName(String tabType) {
        String tab = CONTENT_UNKNOWN;
        if (!TextUtils.isEmpty(tabType)) {
            if ("HOME".equalsIgnoreCase(tabType)) {
                tab = CONTENT_NEWS;
            } else if ("VIDEO".equalsIgnoreCase(tabType)) {
                tab = TAB_VIDEO;
            } else if ("RIGHT".equalsIgnoreCase(tabType)) {
                tab = TAB_ACADEMY;
            } else if ("NONE".equalsIgnoreCase(tabType)) {
                tab = CONTENT_UNKNOWN;
            }
        }
        return tab;
    }

    /**
     * Keyed by a literal label; a null or empty input becomes NULL_VALUE, as in the other
     * builders.
     */
    public static final HashMap<String, String> buildReadFromParams(String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put("阅读来源", TextUtils.isEmpty(value) ? NULL_VALUE : value);
        return params;
    }

    /**
     * Picks a content label by testing the Post predicates in a fixed order and taking the first
     * one that is true. A post for which both isArticle and isVideo hold is therefore reported as
     * CONTENT_ARTICLE, and reordering the branches changes the result for such posts.
     */
    public static final String getContentType(Post post) {
        // A null post, or one for which no predicate holds, returns NULL_VALUE, not
        // CONTENT_UNKNOWN.
        String text = NULL_VALUE;
        if (null != post) {
            if (post.isArticle()) {
                text = CONTENT_ARTICLE;
            } else if (post.isMusic()) {
                text = CONTENT_MUSIC;
            } else if (post.isPhoto()) {
                text = CONTENT_PHOTO;
            } else if (post.isThread()) {
                text = CONTENT_POST;
            } else if (post.isAlbum()) {
                text = CONTENT_ALBUM;
            } else if (post.isVideo()) {
                text = CONTENT_VIDEO;
            } else if (post.isGif()) {
                text = CONTENT_GIF;
            }
        }
        return text;
    }

    public static final HashMap<String, String> buildShareParams(String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put("分享", TextUtils.isEmpty(value) ? NULL_VALUE : value);
        return params;
    }

    /**
     * A missing reason is reported as NOT_SELECTED rather than NULL_VALUE, which keeps "no choice
     * made" apart from the missing-value placeholder the other builders use.
     */
    public static final HashMap<String, String> buildDislikeReasonParams(String reason) {
        HashMap<String, String> params = new HashMap<>();
        params.put("原因", TextUtils.isEmpty(reason) ? NOT_SELECTED : reason);
        return params;
    }

    /**
     * Takes no input and always reports a count of "1" under a fixed label. Each call returns a
     * new map, so a caller can add entries without affecting other calls.
     */
    public static final HashMap<String, String> buildSingleVisitParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("人次", "1");
        return params;
    }

    /**
     * Uses the same key and fallback as buildDislikeReasonParams, so the two return equal maps for
     * equal input.
     */
    public static final HashMap<String, String> buildReportReasonParams(String reason) {
        HashMap<String, String> params = new HashMap<>();
        params.put("原因", TextUtils.isEmpty(reason) ? NOT_SELECTED : reason);
        return params;
    }

    /**
     * Produces the same single entry as buildSingleVisitParams.
     */
    public static final HashMap<String, String> buildVisitCountParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("人次", "1");
        return params;
    }

    /**
     * Falls back to NOT_SELECTED like the reason helpers, while buildClickCountParams below falls
     * back to NULL_VALUE.
     */
    public static final HashMap<String, String> buildClickParams(String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put("点击", TextUtils.isEmpty(value) ? NOT_SELECTED : value);
        return params;
    }

    public static final HashMap<String, String> buildClickCountParams(String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put("点击量", TextUtils.isEmpty(value) ? NULL_VALUE : value);
        return params;
    }

    /**
     * Counts are passed as strings. An empty count string is sent as NULL_VALUE, not "0".
     */
    public static final HashMap<String, String> buildDisplayCountParams(String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put("展示量", TextUtils.isEmpty(value) ? NULL_VALUE : value);
        return params;
    }

    /**
     * The only builder whose key is the ASCII word "title".
     */
    public static final HashMap<String, String> buildTitleParams(String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put("title", TextUtils.isEmpty(value) ? NULL_VALUE : value);
        return params;
    }

    /**
     * Follows the same fallback rule as the others and is keyed by a literal label.
     */
    public static final HashMap<String, String> buildSourceParams(String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put("来源", TextUtils.isEmpty(value) ? NULL_VALUE : value);
        return params;
    }

}
