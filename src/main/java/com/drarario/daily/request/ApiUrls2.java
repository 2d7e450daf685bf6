/*
 * Builds the REST endpoint strings for the app's server by appending fixed paths, and for some
 * endpoints ids and page numbers, to a common prefix from baseUrl. Each method only concatenates
 * strings and does no network work; the only state read is the base address from ApiUrls and, for
 * the per-user pages, the user id stored by FileUtils. Task classes hand these strings to Volley
 * requests, so a change here changes where those requests go.
 */
package com.drarario.daily.request;

import android.content.Context;

import com.drarario.daily.common.util.FileUtils;

public class ApiUrls2 {

    /**
     * Every other method starts from this value, so the prefix from ApiUrls.getBaseUrl must end
     * with a slash for the paths to join; a base of X/ yields X/api/.
     */
    public static String baseUrl(Context context) {
        return ApiUrls.getBaseUrl(context) + "api/";
    }

    public static String verificationCodesUrl(Context context, String phone) {
        return baseUrl(context) + "verificationCodes";
    }

    public static String usersUrl(Context context, String first, String second, String third, String fourth) {
        return ApiUrls2.baseUrl(context) + "users";
    }

    public static String weixinAuthUrl(Context context) {
        return baseUrl(context) + "socials/weixin/authorizations";
    }

    public static String versionsUrl(Context context) {
        return baseUrl(context) + "versions/new";
    }

    public static String qqAuthUrl(Context context) {
        return baseUrl(context) + "socials/qq/authorizations";
    }

    public static String weiboAuthUrl(Context context) {
        return baseUrl(context) + "socials/weibo/authorizations";
    }

    public static String facebookAuthUrl(Context context) {
        return baseUrl(context) + "socials/facebook/authorizations";
    }

    public static String authorizationsUrl(Context context, String first, String second) {
        return baseUrl(context) + "authorizations";
    }

    public static String phoneBindingUrl(Context context) {
        return baseUrl(context) + "users/phone/binding";
    }

    public static String weixinBindingUrl(Context context) {
        return baseUrl(context) + "users/weixin/binding";
    }

    public static String qqBindingUrl(Context context) {
        return baseUrl(context) + "users/qq/binding";
    }

    public static String weiboBindingUrl(Context context) {
        return baseUrl(context) + "users/weibo/binding";
    }

    public static String facebookBindingUrl(Context context) {
        return baseUrl(context) + "users/facebook/binding";
    }

    public static String passwordResetUrl(Context context, String first, String second, String third, String fourth) {
        return baseUrl(context) + "password/reset";
    }

    public static String userUrl(Context context) {
        return baseUrl(context) + "user";
    }

    public static String updateUserUrl(Context context) {
        return baseUrl(context) + "users/update";
    }

    public static String imagesUrl(Context context) {
        return baseUrl(context) + "images";
    }

    /**
     * The user id in both the path and the id query comes from FileUtils, so a stored id of 42
     * with page 3 gives users/42/efforts?id=42&include=author&page=3.
     */
    public static String userEffortsPageUrl(Context context, int id, int page) {
        long myUid = FileUtils.getUserId(context);
        return ApiUrls2.baseUrl(context) + "users/" + myUid + "/efforts?id=" + myUid + "&include=author&page=" + page;
    }

    /**
     * Same shape as the efforts page, built from the stored user id: id 42 and page 1 give
     * users/42/favorites?id=42&include=author&page=1.
     */
    public static String userFavoritesPageUrl(Context context, int page) {
        long myUid = FileUtils.getUserId(context);
        return baseUrl(context) + "users/" + myUid + "/favorites?id=" + myUid + "&include=author&page=" + page;
    }

    public static String deleteVideoUrl(Context context, int videoId) {
        return baseUrl(context) + "videos/" + videoId + "/destroy";
    }

    public static String videosUrl(Context context) {
        return ApiUrls2.baseUrl(context) + "videos";
    }

    public static String hotKeywordsUrl(Context context) {
        return baseUrl(context) + "hot_keywords";
    }

    /**
     * effortId fills both the segment after users/ and the id query, so 7 gives
     * users/7/favorite?id=7; unFavoriteUrl below builds the same shape ending in unFavorite.
     */
    public static String favoriteUrl(Context context, long effortId) {
        return ApiUrls2.baseUrl(context) + "users/" + effortId + "/favorite?id=" + effortId;
    }

    public static String unFavoriteUrl(Context context, long effortId) {
        return ApiUrls2.baseUrl(context) + "users/" + effortId + "/unFavorite?id=" + effortId;
    }

    public static String wechatPaymentUrl(Context context) {
        return baseUrl(context) + "payment/wechat";
    }

    public static String positionsUrl(Context context) {
        return baseUrl(context) + "positions";
    }

    public static String sharesUrl(Context context) {
        return baseUrl(context) + "shares";
    }

    /**
     * The query order is include, keywords, then page, so keywords cat with page 2 give
     * efforts/search?include=author&keywords=cat&page=2.
     */
    public static String searchEffortsUrl(Context context, String keywords, int page) {
        return baseUrl(context) + "efforts/search?include=author&keywords=" + keywords + "&page=" + page;
    }

    public static String diamondsUrl(Context context) {
        return ApiUrls2.baseUrl(context) + "diamonds";
    }

    /**
     * catId appears in both the path and the id query: 5 with page 2 gives
     * cats/5?id=5&include=author&page=2.
     */
    public static String catsPageUrl(Context context, int catId, int page) {
        return ApiUrls2.baseUrl(context) + "cats/" + catId + "?id=" + catId + "&include=author&page=" + page;
    }

    public static String catsUrl(Context context) {
        return ApiUrls2.baseUrl(context) + "cats";
    }

    /**
     * The include query asks for the author to be embedded; VideoDetailsTask sends a GET to this
     * URL.
     */
    public static String effortUrl(Context context, long effortId) {
        return ApiUrls2.baseUrl(context) + "efforts/" + effortId + "?include=author";
    }

    public static String unlockEffortUrl(Context context, long effortId) {
        return baseUrl(context) + "efforts/" + effortId + "/unlock";
    }

    public static String incrementEffortUrl(Context context, long effortId) {
        return baseUrl(context) + "efforts/increment";
    }

    public static String userResourcesUrl(Context context) {
        return ApiUrls2.baseUrl(context) + "user/resources?include=resource.author";
    }

    public static String emailVerificationCodesUrl(Context context) {
        return baseUrl(context) + "email/verificationCodes?lang=ja-US";
    }

    public static String emailUsersUrl(Context context) {
        return baseUrl(context) + "email/users";
    }

    public static String emailPasswordResetUrl(Context context) {
        return baseUrl(context) + "password/email/reset";
    }

    /**
     * effortId 3 with page 2 gives efforts/3/comments?id=3&include=user&page=2; effortCommentsUrl
     * below is the same list without paging.
     */
    public static String effortCommentsPageUrl(Context context, int effortId, int page) {
        return ApiUrls2.baseUrl(context) + "efforts/" + effortId + "/comments?id=" + effortId + "&include=user&page=" + page;
    }

    public static String effortCommentsUrl(Context context, int effortId) {
        return ApiUrls2.baseUrl(context) + "efforts/" + effortId + "/comments?include=user";
    }

    public static String commentRepliesUrl(Context context, int commentId) {
        return ApiUrls2.baseUrl(context) + "comments/" + commentId + "/replies?include=user";
    }

    public static String commentRepliesPageUrl(Context context, int commentId, int page) {
        return ApiUrls2.baseUrl(context) + "comments/" + commentId + "/replies?include=user&page=2&id=" + commentId + "&include=user&page=" + page;
    }

    /**
     * Both ids are path segments, effort first: effort 3 and comment 8 give
     * efforts/3/comments/8/destroy.
     */
    public static String deleteCommentUrl(Context context, int effortId, int commentId) {
        return ApiUrls2.baseUrl(context) + "efforts/" + effortId + "/comments/" + commentId + "/destroy";
    }

    public static String notificationStatsUrl(Context context) {
        return ApiUrls2.baseUrl(context) + "user/notifications/stats";
    }

    public static String notificationsUrl(Context context) {
        return ApiUrls2.baseUrl(context) + "user/notifications";
    }

    /**
     * notificationId is a String placed into the path as is, so n1 gives
     * user/notifications/n1/read; deleteNotificationUrl uses the same pattern ending in destroy.
     */
    public static String markNotificationReadUrl(Context context, String notificationId) {
        return ApiUrls2.baseUrl(context) + "user/notifications/" + notificationId + "/read";
    }

    public static String deleteNotificationUrl(Context context, String notificationId) {
        return ApiUrls2.baseUrl(context) + "user/notifications/" + notificationId + "/destroy";
    }

    public static String titlesUrl(Context context) {
        return baseUrl(context) + "titles";
    }
}
