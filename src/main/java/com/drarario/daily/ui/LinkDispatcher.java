/*
 * Routes app-internal link strings to screens and actions. dispatch strips the scheme prefix and
 * picks a handler by the first matching command word, and most handlers take their argument from
 * the text after the first '#'. The json command carries a URL-encoded JSON object whose "action"
 * field selects a second set of handlers for sharing, liking, replying, login, the task page and
 * install rewards. Several handlers check login state through UserManager or MainFragment and show
 * login instead of acting. Network-backed commands give DrararioApi a callback object holding this
 * dispatcher, and danmu links are forwarded to registered LinkListener objects.
 */
package com.drarario.daily.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.drarario.daily.FSMain;
import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.Navigator;
import com.drarario.daily.R;
import com.drarario.daily.api.DrararioApi;
import com.drarario.daily.api.model.Comment;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.util.AppInfo;
import com.drarario.daily.util.CommentHelper;
import com.drarario.daily.util.Logger;
import com.drarario.daily.util.StringUtils;
import com.drarario.daily.util.UrlOpener;
import com.drarario.daily.logic.download.file.DownloadManager;
import com.drarario.daily.logic.share.ShareHelper;
import com.drarario.daily.logic.user.InteractionManager;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.ui.camera.Configuration;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkDispatcher {

    /**
     * Receives the prefix-stripped link text, command word included, for each triggerDanmu link
     * that dispatch handles.
     */
    public interface LinkListener {
        void onLink(String link);
    }

    public static final String TAG = "FSLinkDispatcher";

    private static LinkDispatcher instance;

    /**
     * Creates the instance on the first call, and the second null check inside the class lock
     * keeps two threads that both saw null from each constructing one.
     */
    public static LinkDispatcher getInstance() {
        if (null == instance) {
            synchronized (LinkDispatcher.class) {
                if (null == instance) {
                    instance = new LinkDispatcher();
                }
            }
        }
        return instance;
    }

    private LinkDispatcher() {
    }

    public static final String SCHEME_PREFIX = "exampleapp://link.example?";

    // 用webview打开http链接
    public static final String OPEN_URL = "openurl";

    // 暂时无用
    public static final String OPEN_USER_DETAIL = "openuserdetail";

    // 打开标签页
    public static final String OPEN_TAG = "opentag";

    /**
     * Opens a post's pictures, and the text after '#' is the start index.
     */
    public static final String PIC_BROWSER = "picbrower";

    // 打开浏览器
    public static final String BROWSER = "browser";

    // 安装apk
    public static final String INSTALL = "install";

    // 打开h5game
    public static final String WEB_GAME = "webgame";

    // 打开话题详情页
    public static final String OPEN_POST_DETAIL = "openpostdetail";

    // 打开素材详情页
    public static final String OPEN_PACKAGE = "openpackage";

    // 新相机
    public static final String NEW_CAMERA = "newcamera";

    // 老相机
    public static final String CAMERA = "camera";

    // 触发弹幕
    public static final String TRIGGER_DANMU = "triggerDanmu";

    // 跳转打开taskPage
    public static final String TASK_LIST = "tasklist";

    // json str: bilateral interaction mode
    public static final String JSON = "json";

    // 分享
    public static final String SHARE = "share";

    // 点赞
    public static final String LIKE = "like";

    // 取消赞
    public static final String UNLIKE = "unlike";

    // 回复评论
    public static final String COMMENT_REPLY = "comment_reply";

    // 打开精选页面
    public static final String PAGE_JINGXUAN = "page_jingxuan";

    // 页面跳转
    public static final String WEBVIEW = "webview";

    // 任务跳转
    public static final String TASK_LIST_2 = "tasklist";

    // 登录
    public static final String LOGIN = "login";

    /**
     * Like the other json actions, this is matched against the JSON object's "action" field, not
     * as a link prefix, and it leads to downloadAppTask.
     */
    public static final String DOWNLOAD_APP_TASK = "download_app_task";


    /**
     * Filled through addListener without duplicates and walked in insertion order by
     * notifyLinkListeners, so a listener must not add or remove listeners from inside onLink, or
     * the loop throws ConcurrentModificationException.
     */
    private ArrayList<LinkListener> listeners = new ArrayList<>();

    /**
     * post is the post the link came from and is only read by the picture, install and json
     * handlers. The method returns early when StringUtils.isEmpty reports the item, or the item
     * with the prefix removed, as empty.
     */
    public void dispatch(Activity act, String item, /** nullable */ Post post, Configuration configuration) {
        Logger.debug(TAG, "dealWithCallApp --> " + item);
        if (StringUtils.isEmpty(item)) {
            return;
        }

        // replace removes every occurrence of the prefix, not only a leading one, and a link
        // without the prefix passes through unchanged and is matched as it is.
        final String data = item.replace(SCHEME_PREFIX, "");
        if (StringUtils.isEmpty(data)) {
            return;
        }

        if (data.startsWith(OPEN_URL)) {
            this.openWebviewLink(act, data);
        } else if (data.startsWith(OPEN_USER_DETAIL)) {
            this.openUserDetail(act, data);
        } else if (data.startsWith(OPEN_POST_DETAIL)) {
            this.openPostDetailLink(act, data);
        } else if (data.startsWith(OPEN_TAG)) {
            this.openTag(act, data);
        } else if (data.startsWith(PIC_BROWSER)) {
            this.openPictureBrowser(act, data, post);
        } else if (data.startsWith(OPEN_PACKAGE)) {
            this.openMaterialPackage(data);
        } else if (data.startsWith(NEW_CAMERA) || data.startsWith(CAMERA)) {
        } else if (data.startsWith(BROWSER)) {
            this.openBrowser(act, data);
        } else if (data.startsWith(TRIGGER_DANMU)) {
            this.openDanmu(act, data);
        } else if (data.startsWith(TASK_LIST)) {
            this.openTaskListLink(act, data);
        } else if (data.startsWith(INSTALL)) {
            this.installApp(act, data, post);
        } else if (data.startsWith(WEB_GAME)) {
            this.openH5Game(act, data);
        } else if (data.startsWith(JSON)) {
            this.handleJsonData(act, data, post);
        }
    }

    /**
     * Expects data such as json#%7B%22action%22%3A%22like%22%2C%22post_id%22%3A5%7D, which decodes
     * to {"action":"like","post_id":5} and reaches likePost. Only the text between the first and
     * second '#' is decoded.
     */
    private void handleJsonData(Activity activity, String data, Post post) {
        Logger.debug(TAG, "getJsonData -> " + data);
        String jsonStr = null;
        String[] params = data.split("#");
        // try to decode url
        try {
            // With no '#' part, jsonStr stays null and the method returns below. A malformed
            // percent escape is printed and also leaves it null.
            if (params.length > 1) {
                //decode json string
                jsonStr = URLDecoder.decode(params[1], "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, String.valueOf(jsonStr));
        if (jsonStr == null) {
            return;
        }

        JSONObject object = null;
        // Text that is not a JSON object leaves object null and ends handling.
        try {
            object = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (object == null) {
            return;
        }

        try {
            // Each branch reads "action" again, so a missing key throws a JSONException that the
            // catch below prints, and nothing runs. An unknown action also does nothing. Like and
            // unlike both go to likePost, which tells them apart by the action text.
            if (SHARE.equals(object.getString("action"))) {
                // share
                this.sharePost(activity, object, post);

            } else if (LIKE.equals(object.getString("action"))) {
                // like
                this.likePost(activity, object, post);

            } else if (UNLIKE.equals(object.getString("action"))) {
                // unlike
                this.likePost(activity, object, post);

            } else if (COMMENT_REPLY.equals(object.getString("action"))) {
                // reply
                commentReply(activity, object, post);

            } else if (PAGE_JINGXUAN.equals(object.getString("action"))) {
                // open jingxuan page
                openJingxuanPage(activity);

            } else if (WEBVIEW.equals(object.getString("action"))) {
                // webview
                openUrlFromAction(activity, object, post);

            } else if (TASK_LIST_2.equals(object.getString("action"))) {
                // task list
                openTaskList(activity, object, post);

            } else if (LOGIN.equals(object.getString("action"))) {
                // login
                openLogin(activity, object, post);

            } else if (DOWNLOAD_APP_TASK.equals(object.getString("action"))) {
                // download app task
                downloadAppTask(activity, object, post);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads package_name, type and task_key in that order inside one try, so a missing key leaves
     * it and every later key at "". If the package is installed, the task key and type are
     * reported through TaskRewardCallback. Otherwise the not-done toast is shown and user
     * observers are notified.
     */
    private void downloadAppTask(Activity activity, JSONObject obj, Post post) {
        String packageName = "";
        String taskKey = "";
        String type = "";
        try {
            packageName = obj.getString("package_name");
            type = obj.getString("type");
            taskKey = obj.getString("task_key");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty package name skips everything, including one left empty by a JSON error.
        if (!TextUtils.isEmpty(packageName)) {
            if (AppInfo.isInstalled(packageName)) {
                // task_key must hold a decimal number, because Long.parseLong throws
                // NumberFormatException, which neither this method nor handleJsonData catches.
                DrararioApi.reportPost(UserManager.getInstance().getSessionToken(), Long.parseLong(taskKey), type, new TaskRewardCallback(this));
            } else {
                MainThreadToaster.showToast(R.string.s_user_exp_task_undo);
                UserManager.getInstance().notifyObservers();
            }
        }
    }

    /**
     * Shows login only when an activity is given, the user is not logged in and MainFragment has
     * an instance. obj and post are not read.
     */
    private void openLogin(Activity activity, JSONObject obj, Post post) {
        Logger.debug(TAG, "goUILogin -> ");
        if (activity != null) {
            MainFragment mainFragment = MainFragment.getInstance();

            // is already login, no need goto login activity
            boolean isLogin = UserManager.getInstance().isLoggedIn();
            if (!isLogin && mainFragment != null) {
                mainFragment.showLogin(activity);
            }
        }
    }

    /**
     * When the user is not logged in and a MainFragment exists, it shows login. In every other
     * case with a non-null activity the task web page opens, including not logged in with no
     * MainFragment.
     */
    private void openTaskList(Activity activity, JSONObject obj, Post post) {
        Logger.debug(TAG, "goUITaskList -> ");
        if (activity != null) {
            MainFragment mainFragment = MainFragment.getInstance();

            boolean isLogin = UserManager.getInstance().isLoggedIn();
            if (!isLogin && mainFragment != null) {
                mainFragment.showLogin(activity);
            } else {
                Navigator.openTaskWebPage();
            }
        }
    }

    /**
     * A missing "url" key leaves url empty and nothing opens. Otherwise the URL opens through
     * Navigator.openWebViewBrowser with an empty second argument.
     */
    private void openUrlFromAction(Activity activity, JSONObject obj, Post post) {
        // handle web page
        String url = "";
        try {
            url = obj.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(url)) {
            Navigator.openWebViewBrowser(url, "");
        }
    }


    private void openJingxuanPage(Activity activity) {
        Navigator.openJingxuanPage();
    }

    /**
     * Acts only when a MainFragment exists and reports a login. It then reads post_id, to_uid and
     * to_name in that order, and a missing key keeps the default -1, -1 or "" for itself and for
     * every key after it.
     */
    private void commentReply(Activity activity, JSONObject obj, Post post) {
        MainFragment mainFragment = MainFragment.getInstance();
        if (mainFragment != null) {
            if (!mainFragment.isLoggedIn()) {
                mainFragment.showLogin(activity);
            } else {
                long post_id = -1;
                long to_uid = -1;
                String to_name = "";
                try {
                    post_id = obj.getLong("post_id");
                    to_uid = obj.getLong("to_uid");
                    to_name = obj.getString("to_name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Builds a Comment and a Post holding only the name, user id and post id read
                // above, and the post argument is not used.
                Comment comment = new Comment();
                comment.authorName = to_name;
                comment.userId = to_uid;

                Post post1 = new Post();
                post1.id = post_id;
                // Login is checked a second time through Navigator, and when that reports logged
                // out, the share dialog is shown instead.
                if (Navigator.isLoggedIn()) {
                    // A reply is skipped when to_uid belongs to the current user.
                    if (!UserManager.getInstance().isCurrentUser(comment.userId) && post1 != null) {
                        CommentHelper.replyToComment(FSMain.getInstance(), post1, comment);
                    }
                } else {
                    Navigator.showShareDialog(activity, false);
                }
            }
        }
    }

    /**
     * The id sent to toggleLike is always the JSON post_id, or -1 when missing, even when a post
     * object is passed in. The second argument is true when the post is already liked or the
     * action is unlike, so an unlike action gives true whatever the post's state.
     */
    private void likePost(Activity activity, JSONObject obj, Post post) {
        MainFragment mainFragment = MainFragment.getInstance();
        if (mainFragment != null) {
            if (!mainFragment.isLoggedIn()) {
                mainFragment.showLogin(activity);
            } else {
                long post_id = -1;
                try {
                    post_id = obj.getLong("post_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Without a post from the caller, a new Post carrying only the id is built, and
                // isLiked below is read from that object.
                if (post == null) {
                    post = new Post();
                    post.id = post_id;
                }
                InteractionManager.getInstance().toggleLike(null, post.isLiked() || UNLIKE.equals(obj.optString("action")), post_id);
            }
        }
    }

    /**
     * Reads post_id, type and url in that order, and a missing key leaves it and the keys after it
     * at their defaults.
     */
    private void sharePost(Activity activity, JSONObject obj, Post post) {
        Logger.debug("==+" + TAG, "notifyShareWeixin -> " + obj);

        long post_id = -1;
        String type = "";
        String url = "";

        try {
            post_id = obj.getLong("post_id");
            type = obj.getString("type");
            url = obj.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A post passed in by the caller is changed in place, and its shareUrl is overwritten with
        // the JSON url, which is "" when missing.
        if (post == null) {
            post = new Post();
            post.id = post_id;
        }
        post.shareUrl = url;

        // type picks the share target, such as "qq" for shareImageToQQ. Each target is used only
        // when ShareHelper reports it available, and an unknown type or unavailable target does
        // nothing and shows no message.
        if ("wechat".equals(type)) {
            if (ShareHelper.getInstance().isWechatInstalled()) {
                ShareHelper.getInstance().shareToWechatSession(post);
            }
        } else if ("pengyouquan".equals(type)) {
            if (ShareHelper.getInstance().isWechatInstalled()) {
                ShareHelper.getInstance().shareToWechatCircle(post);
            }
        } else if ("qq".equals(type)) {
            if (ShareHelper.getInstance().isQqInstalled()) {
                ShareHelper.getInstance().shareImageToQQ(post);
            }
        } else if ("qqzone".equals(type)) {
            if (ShareHelper.getInstance().isQzoneAvailable()) {
                ShareHelper.getInstance().shareToQzone(post);
            }
        } else if ("weibo".equals(type)) {
            if (ShareHelper.getInstance().isWeiboInstalled()) {
                ShareHelper.getInstance().shareToWeibo(post);
            }
        }
    }

    /**
     * The text after '#' goes to FSLinkConfig.fromH5GameJson. The game launches only when that
     * returns a config with H5 game settings, and debug builds first toast the game name.
     */
    private void openH5Game(Activity act, String data) {
        Logger.debug(TAG, "notifyH5Game -> " + data);
        String[] params = data.split("#");
        if (params.length < 2) {
            return;
        }
        FSLinkConfig config = FSLinkConfig.fromH5GameJson(params[1]);
        if (config != null && config.hasH5GameConfig()) {
            if (AppConfig.DEBUG) {
                MainThreadToaster.showToast("H5 Game Mode: " + config.mH5GameConfig.name);
            }
            String gameUrl = config.mH5GameConfig.url;
            String gameId = config.mH5GameConfig.name;
            config.mH5GameConfig.launch();
        }
    }

    /**
     * Passes the text after '#' to DownloadManager.download, together with the caller's post,
     * which dispatch allows to be null, and 0 as the third argument.
     */
    private void installApp(Activity act, String data, Post post) {
        Logger.debug(TAG, "notifyInstall -> " + data);
        String[] params = data.split("#");
        if (params.length < 2) {
            return;
        }
        DownloadManager.getInstance().download(post, params[1], 0);
    }

    /**
     * No parsing happens here. The whole data string, command word included, goes to every
     * registered listener.
     */
    private void openDanmu(Activity act, String data) {
        Logger.debug(TAG, "notifyOpenDanma -> " + data);
        notifyLinkListeners(data);
    }

    /**
     * Applies the same login gate as openTaskList: when not logged in with a MainFragment present
     * it shows login, and otherwise the task page opens. The text after '#' is not used.
     */
    private void openTaskListLink(Activity act, String data) {
        Logger.debug(TAG, "goTaskList -> " + data);
        if (act != null) {
            MainFragment mainFragment = MainFragment.getInstance();

            data.split("#");

            // is already login, no need goto login activity
            boolean isLogin = UserManager.getInstance().isLoggedIn();
            if (!isLogin && mainFragment != null) {
                mainFragment.showLogin(act);
            } else {
                Navigator.openTaskWebPage();
            }
        }
    }

    /**
     * Hands the text after '#' to UrlOpener.open, and links without a '#' part are dropped.
     */
    private void openBrowser(Activity act, String data) {
        Logger.debug(TAG, "goBrower -> " + data);
        String[] params = data.split("#");
        if (params.length < 2) {
            return;
        }
        String url = params[1];
        UrlOpener.open(url);
    }

    /**
     * Opens the text after '#' in the in-app web view, which is the form toLinkUrl produces for
     * http links.
     */
    private void openWebviewLink(Activity act, String data) {
        Logger.debug(TAG, "goWebviewOrigin -> " + data);
        String[] params = data.split("#");
        if (params.length < 2) {
            return;
        }
        String path = params[1];
        Navigator.openWebView(null, path, "", false);
    }

    private void openUserDetail(Activity act, String data) {
        Logger.debug(TAG, "goUserDetail -> " + data);
        String[] params = data.split("#");
        if (params.length < 2) {
            return;
        }

        String id = params[1];
        if (!b.a.a.a.e.j.a((CharSequence) id)) {
        }
    }

    /**
     * The id after '#' must parse as a long, and a non-numeric id is printed and ignored. For
     * example, opentag#42 calls openTagDetail with 42, "42", "" and OPEN_TAG.
     */
    private void openTag(Activity act, String data) {
        Logger.debug(TAG, "goTag -> " + data);
        String[] params = data.split("#");
        if (params.length < 2) {
            return;
        }
        String id = params[1];
        if (!TextUtils.isEmpty(id)) {
            try {
                Navigator.openTagDetail(act, Long.parseLong(id), id, "", OPEN_TAG);
            } catch (NumberFormatException ne) {
                ne.printStackTrace();
                return;
            }
        }
    }

    /**
     * A post id after '#' that Long.parseLong rejects is printed and ignored, and a numeric one
     * opens the post by id.
     */
    private void openPostDetailLink(Activity act, String data) {
        Logger.debug(TAG, "goPostDetail -> " + data);
        String[] params = data.split("#");
        if (params.length < 2) {
            return;
        }
        String id = params[1];
        if (!b.a.a.a.e.j.a((CharSequence) id)) {
            try {
                Navigator.openPostById(act, Long.parseLong(id));
            } catch (NumberFormatException ne) {
                ne.printStackTrace();
                return;
            }
        }
    }

    /**
     * The start index after '#' is 0 when absent or not an integer, so picbrower#3 starts at 3 and
     * picbrower#x at 0. Pictures are fetched for the caller's post and shown by
     * PostPicturesCallback, and without both an activity and a post only the error toast appears.
     */
    private void openPictureBrowser(Activity activity, String data, Post post) {
        Logger.debug(TAG, "goPictureBrowser -> " + data);
        String[] params = data.split("#");
        int index = 0;
        try {
            if (params.length > 1) {
                index = Integer.parseInt(params[1]);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (null != activity && null != post) {
            DrararioApi.fetchPictures(UserManager.getInstance().getSessionToken(), post.id, new PostPicturesCallback(this, activity, post, index));
        } else {
            MainThreadToaster.showToast(R.string.s_error_obtain_post_pics);
        }
    }

    /**
     * Sends the text after '#' as the package code to fetchMaterialPackageDetail, and
     * MaterialPackageCallback receives the reply.
     */
    private void openMaterialPackage(String data) {
        Logger.debug(TAG, "goMaterialPackageDetail -> " + data);
        String[] params = data.split("#");
        if (params.length < 2) {
            return;
        }
        if (!b.a.a.a.e.j.a((CharSequence) params[1])) {
            String code = params[1];
            DrararioApi.fetchMaterialPackageDetail(UserManager.getInstance().getSessionToken(), code, new MaterialPackageCallback(this));
        }
    }

    /**
     * Calls each listener on the calling thread, in the order they were added.
     */
    private void notifyLinkListeners(String data) {
        if (null != listeners && !listeners.isEmpty()) {
            for (LinkListener linkListener : listeners) {
                linkListener.onLink(data);
            }
        }
    }

    public static String toLinkUrl(String url) {
        String linkUrl = url;
        if (url.startsWith("http")) {
            linkUrl = SCHEME_PREFIX + OPEN_URL + "#" + url;
        }
        return linkUrl;
    }

    /**
     * Ignores null and any listener already present by equals, so each listener is notified at
     * most once per danmu link.
     */
    public void addListener(LinkListener linkListener) {
        if (null != linkListener && !this.listeners.contains(linkListener)) {
            this.listeners.add(linkListener);
        }
    }

    /**
     * Ignores null and unregistered listeners, and ArrayList.remove drops the first equal entry.
     */
    public void removeListener(LinkListener linkListener) {
        if (null != linkListener && this.listeners.contains(linkListener)) {
            this.listeners.remove(linkListener);
        }
    }

}
