/*
 * Static entry points that turn app actions into screens. Fragments get an argument Bundle and are
 * shown through MainFragment's static instance. Activities mostly go through launchActivity, which
 * checks the Activity, copies the extras, starts it and then overrides the pending transition. The
 * remote helpers check RemoteConnectionManager: when connected they send a command from
 * RemoteCommandBuilder and open the remote control screen; otherwise they offer a device picker
 * whose choice connects through sendWifiCredentials. Several paths depend on the FSMain or
 * MainFragment instances and do nothing when those are absent.
 */
package com.drarario.daily;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.drarario.daily.api.DrararioApi;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.Tag;
import com.drarario.daily.api.model.Topic;
import com.drarario.daily.api.model.User;
import com.drarario.daily.api.toyfx.model.Effort;
import com.drarario.daily.remotecontrol.ConnectParams;
import com.drarario.daily.handler.SafeHandler;
import com.drarario.daily.logic.analytics.UmengReporter;
import com.drarario.daily.logic.camera.model.PhotoItem;
import com.drarario.daily.logic.push.PushHelper;
import com.drarario.daily.logic.user.ImageProcessor;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.models.entity.SearchList;
import com.drarario.daily.models.entity.TFXVideoList;
import com.drarario.daily.ui.LoginActivity;
import com.drarario.daily.ui.MainFragment;
import com.drarario.daily.ui.header.RootHeaderConfig;
import com.drarario.daily.ui.home.TransformFragment;
import com.drarario.daily.ui.home.TransformListFragment;
import com.drarario.daily.ui.home.TransformRecyclerFragment;
import com.drarario.daily.ui.home.TransformUIFragment;
import com.drarario.daily.ui.home.VideoFragment;
import com.drarario.daily.ui.photopicker.PhotoPreviewActivity;
import com.drarario.daily.ui.photopicker.model.PhotoModel;
import com.drarario.daily.ui.user.PlayGifActivity;
import com.drarario.daily.ui.user.PlayGifActivity2;
import com.drarario.daily.ui.user.PlayGifActivity3;
import com.drarario.daily.ui.user.PlayVideoActivity;
import com.drarario.daily.ui.user.PlayVideoActivity2;
import com.drarario.daily.ui.user.PlayVideoActivity3;
import com.drarario.daily.ui.user.UserAccountFragment;
import com.drarario.daily.ui.user.UserLikesFragment;
import com.drarario.daily.ui.user.UserModifyNameFragment;
import com.drarario.daily.ui.video.VideoContentActivity;
import com.drarario.daily.ui.web.WebInnerFragmentActivity;
import com.drarario.daily.ui.web.WebViewBrowserFragment;
import com.drarario.daily.ui.web.WebViewFragment;
import com.drarario.daily.util.AppInfo;
import com.drarario.daily.util.CommentHelper;
import com.drarario.daily.util.Logger;
import com.drarario.daily.utils.image.ImageLoader;
import com.drarario.daily.wifip2p.remote.RemoteCommandBuilder;
import com.drarario.daily.wifip2p.remote.RemoteConnectionManager;
import com.drarario.daily.wifip2p.remote.RemoteControlActivity;
import com.drarario.daily.wifip2p.remote.RemoteInputFragment;
import com.drarario.daily.wifip2p.remote.RemoteScanFragment;
import com.drarario.daily.wifip2p.remote.record.DeviceRecord;
import com.drarario.daily.wifip2p.remote.record.ToyfxDevices;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * 操作行为代理类
 */
public class Navigator {
    /**
     * Log tag used here and by ShareImageCallback.
     */
    public static final String TAG = Navigator.class.getSimpleName();

    /**
     * Values for PARAM_HOME_UI_TYPE; openJingxuanPage passes VALUE_HOME.
     */
    public static final String VALUE_NONE = "NONE";
    public static final String VALUE_USER = "USER";
    public static final String VALUE_HOME = "HOME";
    public static final String VALUE_RIGHT = "RIGHT";
    public static final String VALUE_VIDEO = "VIDEO";

    /**
     * Bundle keys shared between the callers below and the screens they open. Sender and reader
     * must use the same string, so changing a value breaks any screen that reads the old key.
     */
    public static final String PARAM_CAN_BACK = "param_can_back";
    public static final String PARAM_UI_AT_ONCE = "param_ui_at_once";
    /**
     * Title-bar theme keys. openGameWebPage enables the theme and passes colour resource ids for
     * the background and the text.
     */
    public static final String PARAM_UI_TITLE_BAR_THEME_ENABLE = "param_ui_title_bar_theme_enable";
    public static final String PARAM_UI_TITLE_BAR_BACK_RESID = "param_ui_title_bar_back_resid";
    public static final String PARAM_UI_TITLE_BAR_BACKGROUND_RESID = "param_ui_title_bar_background_resid";
    public static final String PARAM_UI_TITLE_BAR_TEXT_COLOR_RESID = "param_ui_title_bar_text_color_resid";
    public static final String PARAM_UI_TITLE_BAR_RIGHT_RESID = "param_ui_title_bar_right_resid";
    /**
     * PARAM_CAN_BACK_WITH_CONFIRM and PARAM_UI_SCREEN_MODE carry openGameWebPage's
     * canBackWithConfirm and screenMode arguments unchanged.
     */
    public static final String PARAM_CAN_BACK_WITH_CONFIRM = "param_can_back_with_confirm";
    public static final String PARAM_UI_SCREEN_MODE = "param_ui_screen_mode";

    public static final String PARAM_USER_PRIVATE = "param_user_private";
    public static final String PARAM_USER_ID = "param_user_id";

    /**
     * Request codes 10000 to 10002. They must stay distinct so returned results can be told apart.
     */
    public static final int REQUEST_CODE_FIRST = 10000;
    public static final int REQUEST_CODE_SECOND = 10001;
    public static final int REQUEST_CODE_THIRD = 10002;

    public static final String KEY_TYPE = "TYPE";

    /**
     * Extra keys for the player screens. KEY_LOCAL_FILE holds a path String for GIFs and a File
     * for videos; KEY_FROM_SOURCE holds the caller's source label.
     */
    public static final String KEY_FROM_SOURCE = "from_source";
    public static final String KEY_LOCAL_FILE = "local_file";
    public static final String KEY_FROM_CAMERA_MATERIAL = "from_camera_material";

    /**
     * Delay in milliseconds before runDelayedTask runs MainDelayedTask on the main thread.
     */
    private static final int POST_DELAY_MILLIS = 160;

    /**
     * Inner-screen flags. openGameWebPage sets PARAM_UI_IS_INNER to true, and openWebViewBrowser
     * sets PARAM_INNER_USING_SHOW_TITLE_BAR to false.
     */
    public static final String PARAM_UI_IS_SLIDE_BACK = "param_ui_is_slide_back";
    public static final String PARAM_UI_IS_INNER = "param_ui_is_inner";
    public static final String PARAM_INNER_WITH_MARGIN = "param_inner_with_margin";
    public static final String PARAM_INNER_USING_SHOW_TITLE_BAR = "param_inner_using_show_title_bar";

    public static final String PARAM_UI_TITLE_BAR_TEXT_GRADIENT = "param_ui_title_bar_text_gradient";
    /**
     * Keys for serialized objects: a RootHeaderConfig describing list headers, a User, a Post and
     * the home UI type string.
     */
    public static final String PARAM_LIST_HEADER_CONFIG = "param_list_header_config";
    public static final String PARAM_OBJECT_USER = "param_object_user";
    public static final String PARAM_OBJECT_POST = "param_object_post";
    public static final String PARAM_HOME_UI_TYPE = "param_home_ui_type";

    /**
     * Contract for a screen able to display fragments. The overloads add a clear-stack flag and an
     * argument Bundle.
     */
    public interface FragmentHost {
        void showFragment(Fragment fragment);

        void showFragment(Fragment fragment, boolean clearStack, Bundle args);

        void showFragment(Fragment fragment, Bundle args);
    }

    /**
     * Joins category, parent id and child id with dots, reusing the parent id when lastChild is
     * null. It returns an empty string if category is empty or parent is null. Example: category
     * "video", parent 12 and child 30 give "video.12.30"; with no child the result is
     * "video.12.12".
     */
    public static final String buildTagKey(String category, Tag parent, Tag lastChild) {
        String key = "";
        if (!TextUtils.isEmpty(category) && (parent != null)) {
            String lastChildId = null;
            if (lastChild != null) {
                lastChildId = String.valueOf(lastChild.tagId);
            } else {
                lastChildId = String.valueOf(parent.tagId);
            }
            key = category + "." + parent.tagId + "." + lastChildId;
        }
        return key;
    }

    /**
     * Funnel for every fragment opened here: the fragment and args go to MainFragment's instance.
     * If MainFragment.getInstance() returns null, the call is dropped without error and nothing is
     * shown.
     */
    private static final void showFragment(Fragment fragment, boolean clearStack, Bundle args) {
        MainFragment mainFragment = MainFragment.getInstance();
        if (mainFragment != null) {
            mainFragment.showFragment(fragment, true, args);
        }
    }

    /**
     * Shows TestFragment with an empty argument Bundle.
     */
    public static final void openTestFragment() {
        TestFragment fragment = new TestFragment();
        Bundle args = new Bundle();
        showFragment(fragment, true, args);
    }

    /**
     * Starts whatever activity handles this custom action through an implicit intent.
     * FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity, such as the application
     * context. A null context is ignored. If no activity matches the action, startActivity throws
     * ActivityNotFoundException.
     */
    public static void startFseuAction(Context context) {
        if (null != context) {
            Intent intent = new Intent();
            intent.setAction("com.drarario.daily.receiver.extra.fseu.START");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * GIF player for an Effort, opened in PlayGifActivity. The three openGifPlayer overloads
     * differ only in item type and target activity. Each stores the item under "play_gif", so the
     * receiving activity must cast it back to the matching type.
     */
    public static final void openGifPlayer(Activity activity, Effort item, String localFile, String fromSource) {
        Bundle args = new Bundle();
        args.putSerializable("play_gif", item);
        args.putSerializable(KEY_LOCAL_FILE, localFile);
        args.putSerializable(KEY_FROM_SOURCE, fromSource);
        launchActivity(activity, PlayGifActivity.class, args, false);
    }

    /**
     * Same bundle for a TFXVideoList item, opening PlayGifActivity2.
     */
    public static final void openGifPlayer(Activity activity, TFXVideoList.DataBean item, String localFile, String fromSource) {
        Bundle args = new Bundle();
        args.putSerializable("play_gif", item);
        args.putSerializable(KEY_LOCAL_FILE, localFile);
        args.putSerializable(KEY_FROM_SOURCE, fromSource);
        launchActivity(activity, PlayGifActivity2.class, args, false);
    }

    /**
     * Same bundle for a SearchList item, opening PlayGifActivity3.
     */
    public static final void openGifPlayer(Activity activity, SearchList.DataBean item, String localFile, String fromSource) {
        Bundle args = new Bundle();
        args.putSerializable("play_gif", item);
        args.putSerializable(KEY_LOCAL_FILE, localFile);
        args.putSerializable(KEY_FROM_SOURCE, fromSource);
        launchActivity(activity, PlayGifActivity3.class, args, false);
    }

    /**
     * Video counterparts store the item under "play_video" and the local file as a File. An Effort
     * maps to PlayVideoActivity, a TFXVideoList item to PlayVideoActivity2 and a SearchList item
     * to PlayVideoActivity3. All of them slide in from the right.
     */
    public static final void openVideoPlayer(Activity activity, Effort item, File localFile, String fromSource) {
        Bundle args = new Bundle();
        args.putSerializable("play_video", item);
        args.putSerializable(KEY_LOCAL_FILE, localFile);
        args.putSerializable(KEY_FROM_SOURCE, fromSource);
        launchActivity(activity, PlayVideoActivity.class, args, false);
    }

    public static final void openVideoPlayer(Activity activity, TFXVideoList.DataBean item, File localFile, String fromSource) {
        Bundle args = new Bundle();
        args.putSerializable("play_video", item);
        args.putSerializable(KEY_LOCAL_FILE, localFile);
        args.putSerializable(KEY_FROM_SOURCE, fromSource);
        launchActivity(activity, PlayVideoActivity2.class, args, false);
    }

    public static final void openVideoPlayer(Activity activity, SearchList.DataBean item, File localFile, String fromSource) {
        Bundle args = new Bundle();
        args.putSerializable("play_video", item);
        args.putSerializable(KEY_LOCAL_FILE, localFile);
        args.putSerializable(KEY_FROM_SOURCE, fromSource);
        launchActivity(activity, PlayVideoActivity3.class, args, false);
    }

    /**
     * Shows ConfigurationFragment with no arguments.
     */
    public static final void openConfigurationFragment() {
        showFragment(new ConfigurationFragment(), true, null);
    }


    /**
     * Opens the task page in a WebViewFragment, but only for a logged-in user; nothing happens
     * when UserManager has no user.
     */
    public static void openTaskWebPage() {
        final User user = UserManager.getInstance().getUser();
        if (user != null) {
            // The query is built from the session token and "a" plus the version name. For
            // example, token abc and version 2.1 give s=abc&v=a2.1, which is appended after
            // page=task&.
            String _user = "s=" + UserManager.getInstance().getSessionToken();
            String _version = "v=a" + AppInfo.getVersionName();

            String queryParameter = _user + "&" + _version;

            String url = "https://app.example/api/webview/?page=task&" + queryParameter;
            // No post is attached and the operate bar is hidden.
            Navigator.openWebView(null, url, "", false);
        }
    }

    public static void openVideoFragment(Post post, boolean returnHome) {
        VideoFragment fragment = new VideoFragment();

        Bundle args = new Bundle();
        // The post goes to the new VideoFragment under PARAM_OBJECT_POST.
        args.putSerializable(PARAM_OBJECT_POST, post);

        showFragment(fragment, true, args);
    }

    /**
     * Web browser fragment with the inner title bar turned off. The url and title travel under
     * web_online_url and web_online_title, the same keys used by openWebView and openGameWebPage.
     */
    public static void openWebViewBrowser(String url, String title) {
        WebViewBrowserFragment fragment = new WebViewBrowserFragment();
        Bundle args = new Bundle();
        args.putBoolean(PARAM_INNER_USING_SHOW_TITLE_BAR, false);
        args.putString("web_online_url", url);
        args.putString("web_online_title", title);
        showFragment(fragment, true, args);
    }

    /**
     * post may be null, as openTaskWebPage passes it; showOperateBar becomes web_show_operate_bar.
     * PostFetchCallback calls this with the fetched post's url and true.
     */
    public static void openWebView(Post post, String url, String title, boolean showOperateBar) {
        WebViewFragment fragment = new WebViewFragment();

        Bundle args = new Bundle();
        args.putString("web_online_url", url);
        args.putString("web_online_title", title);
        args.putBoolean("web_show_operate_bar", showOperateBar);
        args.putSerializable(PARAM_OBJECT_POST, post);

        showFragment(fragment, true, args);
    }

    public static void openPostById(final Activity activity, long postId) {
        // Asynchronous: the post is fetched with the current session token, and PostFetchCallback
        // later either opens it in a web view or shows a toast. This method returns before either
        // happens.
        DrararioApi.fetchPost(UserManager.getInstance().getSessionToken(), postId, new PostFetchCallback(activity));
    }

    /**
     * Game pages run inside WebInnerFragmentActivity as an inner page, with the operate bar off
     * and the title bar themed with the game colour resources. The arguments are passed through
     * for the activity to read.
     */
    public static final void openGameWebPage(Activity activity, String url, String title, int screenMode, boolean canBackWithConfirm) {
        Bundle args = new Bundle();
        args.putBoolean(PARAM_UI_IS_INNER, true);
        args.putInt(PARAM_UI_SCREEN_MODE, screenMode);
        args.putBoolean(PARAM_CAN_BACK_WITH_CONFIRM, canBackWithConfirm);

        args.putString("web_online_url", url);
        args.putString("web_online_title", title);
        args.putBoolean("web_show_operate_bar", false);

        args.putBoolean(PARAM_UI_TITLE_BAR_THEME_ENABLE, true);
        args.putInt(PARAM_UI_TITLE_BAR_BACKGROUND_RESID, R.color.color_game_title_bar_background);
        args.putInt(PARAM_UI_TITLE_BAR_TEXT_COLOR_RESID, R.color.color_game_title_bar_textcolor);

        launchActivity(activity, WebInnerFragmentActivity.class, args, false);
    }

    public static void showPost(Post post) {
    }

    /**
     * The posts of a tag in the grid, under its top posts, over the main screen. from says where
     * the tap came from; it is kept for the read statistics.
     */
    public static void openTagDetail(Activity activity, long tagId, String tagKey, String tagName, String from) {
        // Only id and name are set on the Tag. The same instance serves as both the major tag and
        // the current tag.
        Tag tag = new Tag();
        tag.tagId = tagId;
        tag.tagName = tagName;

        Bundle args = new Bundle();
        args.putInt(TransformFragment.KEY_REQUEST_INTERFACE, TransformUIFragment.REQUEST_CODE_TAG_POSTS);
        args.putSerializable(TransformFragment.KEY_TAG_MAJOR_OBJECT, tag);
        args.putSerializable(TransformFragment.KEY_TAG_OBJECT, tag);
        // The header config enables the header view and places the top-header type at order 0.
        args.putSerializable(PARAM_LIST_HEADER_CONFIG, new RootHeaderConfig().setHeaderViewEnable(true)
                .setTypeViewHeaderTopEnable(true).putTypeViewOrder(0, RootHeaderConfig.TYPE_VIEW_HEADER_TOP));

        // tagKey goes only to the log. from is handed to UmengReporter before the fragment
        // appears.
        Logger.log(TAG, "openTagDetail: " + tagKey);
        UmengReporter.setReadFrom(from);
        showFragment(new TransformRecyclerFragment(), true, args);
    }

    /**
     * The featured posts (the group of the selected tag, -1000) over the main screen, under the
     * banners; the feed is kept offline under the HOME key of that tag.
     */
    public static void openJingxuanPage() {
        // Only tagId is set, with no name. The same instance is used as both the major and the
        // current tag.
        Tag tag = new Tag();
        tag.tagId = -1000L;

        Bundle args = new Bundle();
        args.putString(PARAM_HOME_UI_TYPE, VALUE_HOME);
        args.putInt(TransformFragment.KEY_REQUEST_INTERFACE, TransformUIFragment.REQUEST_CODE_JINGXUAN_POSTS);
        args.putSerializable(TransformFragment.KEY_TAG_MAJOR_OBJECT, tag);
        args.putSerializable(TransformFragment.KEY_TAG_OBJECT, tag);
        // Offline storage is enabled here, which openTagDetail and openReleaseMoreActivity do not
        // do.
        args.putBoolean(TransformFragment.KEY_TAG_OFFLINE_ENABLE, true);
        // The header shows a banner at order 0, unlike openTagDetail's top header.
        args.putSerializable(PARAM_LIST_HEADER_CONFIG, new RootHeaderConfig().setHeaderViewEnable(true)
                .setTypeViewBannerEnable(true).putTypeViewOrder(0, RootHeaderConfig.TYPE_VIEW_BANNER));

        showFragment(new TransformRecyclerFragment(), true, args);
    }

    /**
     * The more posts of a topic: its tag posts, over the main screen.
     */
    public static void openReleaseMoreActivity(Activity activity, long topicId) {
        // Topic and tag both take topicId as their id. This screen uses TransformListFragment
        // rather than the recycler variant, and it passes no header config.
        Topic topic = new Topic();
        topic.id = topicId;
        Tag tag = new Tag();
        tag.tagId = topicId;

        Bundle args = new Bundle();
        args.putInt(TransformFragment.KEY_REQUEST_INTERFACE, TransformUIFragment.REQUEST_CODE_TAG_POSTS_TOPIC);
        args.putSerializable(TransformFragment.KEY_TOPIC_OBJECT, topic);
        args.putSerializable(TransformFragment.KEY_TAG_OBJECT, tag);

        showFragment(new TransformListFragment(), true, args);
    }

    public static void openVideoContent(Activity activity) {
        // Directly started screens follow the launchActivity pattern: validate, start, then
        // override the pending transition right after startActivity so the animation applies to
        // this launch.
        requireActivity(activity);
        Intent intent = new Intent();
        intent.setClass(activity, VideoContentActivity.class);
        activity.startActivity(intent);
        applyEnterTransition(activity, false);
    }

    public static void openAccount(User user) {
        // The account, name-editing and likes fragments each receive the user under
        // PARAM_OBJECT_USER.
        UserAccountFragment fragment = new UserAccountFragment();

        Bundle args = new Bundle();
        args.putSerializable(PARAM_OBJECT_USER, user);

        showFragment(fragment, true, args);
    }

    public static void openModifyName(User user) {
        UserModifyNameFragment fragment = new UserModifyNameFragment();

        Bundle args = new Bundle();
        args.putSerializable(PARAM_OBJECT_USER, user);

        showFragment(fragment, true, args);
    }

    public static void openLikes(User user) {
        UserLikesFragment fragment = new UserLikesFragment();

        Bundle args = new Bundle();
        args.putSerializable(PARAM_OBJECT_USER, user);

        showFragment(fragment, true, args);
    }

    public static void openUser(User user) {
    }

    public static final void doNothing() {
    }

    public static void openMainActivity(Activity activity) {
        requireActivity(activity);
        Intent intent = new Intent();
        intent.setClass(activity, FSMain.class);
        activity.startActivity(intent);
        // The main and login screens fade in instead of sliding.
        applyFadeTransition(activity, true);
    }

    public static void openLogin(Activity activity) {
        requireActivity(activity);
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        activity.startActivity(intent);
        applyFadeTransition(activity, true);
    }

    public static void openPhotoPreview(Activity activity, ArrayList<PhotoModel> originalPhotos, Post post, int currentPosition) {
        // The preview slides up from the bottom with PARAM_UI_AT_ONCE set. The photos, post and
        // position use plain keys that PhotoPreviewActivity must read back.
        requireActivity(activity);
        Bundle args = new Bundle();
        args.putBoolean(PARAM_UI_AT_ONCE, true);
        args.putSerializable("photos", originalPhotos);
        args.putSerializable("post", post);
        args.putInt("position", currentPosition);
        launchActivity(activity, PhotoPreviewActivity.class, args, true);
    }

    /**
     * Generic launcher for any Context. It copies all params into the intent and suppresses the
     * window animation with FLAG_ACTIVITY_NO_ANIMATION, so no transition override is applied here.
     */
    public static void startActivityWithExtras(Context context,Class<?> cls,Bundle params) {
        Intent it = new Intent(context,cls);
        it.putExtras(params);
        it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(it);
    }

    /**
     * Wraps a single int in a Bundle under key and delegates to startActivityWithExtras; the
     * String variant below does the same for a string.
     */
    public static void startActivityWithInt(Context context,Class<?> cls,String key,int params) {
        Bundle arguments = new Bundle();
        arguments.putInt(key, params);
        startActivityWithExtras(context, cls, arguments);
    }

    public static void startActivityWithString(Context context,Class<?> cls,String key,String params) {
        Bundle arguments = new Bundle();
        arguments.putString(key, params);
        startActivityWithExtras(context, cls, arguments);
    }

    /**
     * Also reached from the remote helpers, after a command is sent or when there is no effort to
     * send.
     */
    public static void openRemoteControl(Activity activity) {
        requireActivity(activity);
        Intent intent = new Intent();
        intent.setClass(activity, RemoteControlActivity.class);
        activity.startActivity(intent);
        applyEnterTransition(activity, false);
    }

    public static void openRemoteScan() {
        // The scan and input fragments go through MainFragment with null args.
        showFragment(new RemoteScanFragment(), true, null);
    }

    public static void openRemoteInput() {
        showFragment(new RemoteInputFragment(), true, null);
    }

    public static void shareImage(Activity activity, PhotoItem item) {
    	boolean isLocalFile = (item.getPath().startsWith("file:") || item.getPath().startsWith("content:"));
    	String uri = null;
    	if (isLocalFile) {
    		uri = item.getPath();
    	} else {
    		uri = "file://" + item.getPath();
    	}
    	ImageProcessor imageHelper = ImageProcessor.getInstance();
        // The image is decoded at the ImageProcessor's width and height. ShareImageCallback then
        // hands the bitmap back to that same ImageProcessor, or shows an error toast when loading
        // yields null.
        ImageLoader.loadImage(activity, Uri.parse(uri), imageHelper.getProcessorWidth(), imageHelper.getProcessorHeight(), new ShareImageCallback(imageHelper));
    }

    /**
     * Guard run before any Activity method is called. A null activity throws a
     * NullPointerException with a message, instead of failing later inside the Intent or
     * transition calls.
     */
    private static void requireActivity(Activity activity) {
        if (activity == null) {
            throw new NullPointerException("activity is null.");
        }
        if (!(activity instanceof Activity)) {
            throw new IllegalArgumentException("activity must be Activity instance.");
        }
    }

    /**
     * Skips the copy when either side is null, so launchActivity accepts a null Bundle.
     */
    private static void putBundleExtras(Intent intent, Bundle bundle) {
        if ((intent != null) && (bundle != null)) {
            intent.putExtras(bundle);
        }
    }

    /**
     * Single path for most activity launches above: validate, build an explicit intent, copy the
     * args, start, then apply the enter transition. The transition must follow startActivity for
     * the override to take effect.
     */
    private static void launchActivity(Activity activity, Class<?> clazz, Bundle args, boolean isBottomAnimation) {
        requireActivity(activity);
        Intent intent = new Intent(activity, clazz);
        putBundleExtras(intent, args);
        activity.startActivity(intent);
        applyEnterTransition(activity, isBottomAnimation);
    }

    /**
     * Bottom mode slides the new screen up over an unmoving old one. Otherwise the new screen
     * enters from the right while the old one leaves to the left. Call it immediately after
     * startActivity or finish.
     */
    public static void applyEnterTransition(Activity activity, boolean isBottomAnimation) {
        if (isBottomAnimation) {
            activity.overridePendingTransition(R.anim.slide_bottom_to_current, R.anim.slide_empty);
        } else {
            activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
    }

    /**
     * Reverse of applyEnterTransition for closing: the screen drops to the bottom, or it slides
     * out to the right while the previous one returns from the left.
     */
    public static void applyExitTransition(Activity activity, boolean isBottomAnimation) {
        if (isBottomAnimation) {
            activity.overridePendingTransition(R.anim.slide_empty, R.anim.slide_current_to_bottom);
        } else {
            activity.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }
    }

    /**
     * Uses slide_empty for both the entering and the exiting screen.
     */
    public static void applyNoTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_empty, R.anim.slide_empty);
    }

    /**
     * Entering uses fade in and fade out; otherwise the two resources are swapped.
     */
    public static void applyFadeTransition(Activity activity, boolean isEnter) {
        if (isEnter) {
            activity.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        } else {
            activity.overridePendingTransition(R.anim.anim_fade_out, R.anim.anim_fade_in);
        }
    }

    /**
     * Push entry point. A null params map gives an empty Bundle, so no link is handed on.
     */
    public static void dispatchPush(Context context, Map<String, String> params) {
        // 将推送参数转为 Bundle，有链接时交给推送逻辑处理
        Bundle extras = new Bundle();
        
        // sb collects only the values, one per line, for the log below.
        final StringBuilder sb = new StringBuilder();
        if(null != params) {
	        for(String key :params.keySet()) {
	        	String value = params.get(key);
	        	sb.append("\n" + value);
	            extras.putString(key, value);
	        }
        }
        
        Logger.log(TAG,"dispatcherUIWithPush." + sb.toString());

        if (extras.containsKey("link")) {
            Logger.log(TAG, "link=" + extras.getString("link"));
            PushHelper.getInstance().addPushExtra(extras);
        }

        // The push action runs only when both the FSMain and MainFragment instances exist, even if
        // no link was present. It runs after addPushExtra, so a link from this payload has already
        // been added. Without those instances, only the addPushExtra step has happened.
        if (null != FSMain.getInstance() && null != MainFragment.getInstance()) {
            Logger.log(TAG, "dispatcherUIWithPush.doPushActionFromExtraBundle");
            PushHelper.getInstance().doPushActionFromExtraBundle();
        }
    }

    public static boolean isLoggedIn() {
        return UserManager.getInstance().isLoggedIn();
    }

    /**
     * includeAdd chooses the full share dialog over the plain one. Either way, ShareDialogCallback
     * handles the QQ, WeChat and Weibo buttons.
     */
    public static void showShareDialog(Activity activity, boolean includeAdd) {
        requireActivity(activity);

        ShareDialogCallback callback = new ShareDialogCallback(activity);
        if (includeAdd) {
            CommentHelper.showShareDialogFull(activity, callback);
        } else {
            CommentHelper.showShareDialog(activity, callback);
        }
    }

    /**
     * When connected and an FSMain instance exists, a non-null effort is sent as a wrapped remote
     * command, and the remote control screen opens over FSMain either way. When not connected, a
     * picker lists the stored DeviceRecord's devices, and choosing one reaches sendWifiCredentials
     * with the device IP. Nothing happens without an FSMain instance, or, when disconnected,
     * without a stored device record.
     */
    public static void sendEffortToRemote(final Effort effort) {
        boolean isConnected = RemoteConnectionManager.getInstance().isConnected();
        if (isConnected) {
            if (null != FSMain.getInstance()) {
                if (effort != null) {
                    String cmd = RemoteCommandBuilder.getInstance().buildWrapperRemoteEffort(effort);
                    RemoteConnectionManager.getInstance().send(cmd);
                    Navigator.openRemoteControl(FSMain.getInstance());
                } else {
                    Navigator.openRemoteControl(FSMain.getInstance());
                }
            }
        } else {
            if (null != FSMain.getInstance()) {
                DeviceRecord device = RemoteConnectionManager.getInstance().getConnectedDevice();
                if (device != null) {
                    // addr is the MainFragment user id, or empty when that fragment is absent.
                    // RemoteDeviceCallback uses it as its purchase link and shows a toast when it
                    // is empty.
                    String addr = "";
                    if (MainFragment.getInstance() != null) {
                        addr = MainFragment.getInstance().getUserId();
                    }

                    final ToyfxDevices devices = device.getDevices();
                    CommentHelper.showRemoteDevicePicker(FSMain.getInstance(), devices, addr, new RemoteDeviceCallback(addr));
                }
            }
        }
    }

    /**
     * Same flow as sendEffortToRemote, but builds the command from a video.
     */
    public static void sendVideoToRemote(final TFXVideoList.DataBean effort) {
        boolean isConnected = RemoteConnectionManager.getInstance().isConnected();
        if (isConnected) {
            if (null != FSMain.getInstance()) {
                if (effort != null) {
                    String cmd = RemoteCommandBuilder.getInstance().buildWrapperFromVideo(effort);
                    RemoteConnectionManager.getInstance().send(cmd);
                    Navigator.openRemoteControl(FSMain.getInstance());
                } else {
                    Navigator.openRemoteControl(FSMain.getInstance());
                }
            }
        } else {
            if (null != FSMain.getInstance()) {
                DeviceRecord device = RemoteConnectionManager.getInstance().getConnectedDevice();
                if (device != null) {
                    String addr = "";
                    if (MainFragment.getInstance() != null) {
                        addr = MainFragment.getInstance().getUserId();
                    }

                    final ToyfxDevices devices = device.getDevices();
                    CommentHelper.showRemoteDevicePicker(FSMain.getInstance(), devices, addr, new RemoteDeviceCallback(addr));
                }
            }
        }
    }

    /**
     * Variant driven by the given Activity instead of the FSMain instance. The picker result goes
     * to RemoteDeviceCallbackTwo, which also receives that Activity.
     */
    public static void sendSearchToDevice(final TFXVideoList.DataBean effort, final Activity context) {
        boolean isConnected = RemoteConnectionManager.getInstance().isConnected();
        if (isConnected) {
            if (null != context) {
                if (effort != null) {
                    String cmd = RemoteCommandBuilder.getInstance().buildWrapperFromVideo(effort);
                    RemoteConnectionManager.getInstance().send(cmd);
                    Navigator.openRemoteControl(context);
                } else {
                    Navigator.openRemoteControl(context);
                }
            }
        } else {
            if (null != context) {
                DeviceRecord device = RemoteConnectionManager.getInstance().getConnectedDevice();
                if (device != null) {
                    String addr = "";
                    if (MainFragment.getInstance() != null) {
                        addr = MainFragment.getInstance().getUserId();
                    }

                    final ToyfxDevices devices = device.getDevices();
                    CommentHelper.showRemoteDevicePicker(context, devices, addr, new RemoteDeviceCallbackTwo(addr,context));
                }
            }
        }
    }

    /**
     * Same as the overload above, except that buildWrapperFromSearch turns the SearchList item
     * into the command.
     */
    public static void sendSearchToDevice(final SearchList.DataBean effort, final Activity context) {
        boolean isConnected = RemoteConnectionManager.getInstance().isConnected();
        if (isConnected) {
            if (null != context) {
                if (effort != null) {
                    String cmd = RemoteCommandBuilder.getInstance().buildWrapperFromSearch(effort);
                    RemoteConnectionManager.getInstance().send(cmd);
                    Navigator.openRemoteControl(context);
                } else {
                    Navigator.openRemoteControl(context);
                }
            }
        } else {
            if (null != context) {
                DeviceRecord device = RemoteConnectionManager.getInstance().getConnectedDevice();
                if (device != null) {
                    String addr = "";
                    if (MainFragment.getInstance() != null) {
                        addr = MainFragment.getInstance().getUserId();
                    }

                    final ToyfxDevices devices = device.getDevices();
                    CommentHelper.showRemoteDevicePicker(context, devices, addr, new RemoteDeviceCallbackTwo(addr,context));
                }
            }
        }
    }

    /**
     * The argument, a device IP when called from RemoteDeviceCallback, becomes both the host and
     * the password of a WIFISSID connection on port 4545.
     */
    public static void sendWifiCredentials(String wifiPwd) {
        String addr = wifiPwd;
        ConnectParams config = new ConnectParams();
        config.type = "WIFISSID";
        config.password = addr;
        config.host = addr;
        config.port = 4545;
        RemoteConnectionManager.getInstance().connect(config);
    }

    /**
     * Schedules MainDelayedTask on the main looper 160 ms later through a SafeHandler, but only
     * when an FSMain instance exists at call time. The task runs later and may see a different
     * state.
     */
    public static void runDelayedTask() {
        if(null != FSMain.getInstance()) {
            new SafeHandler(Looper.getMainLooper()).postDelayed(new MainDelayedTask(), POST_DELAY_MILLIS);
        }
    }

    /**
     * Assumes an FSMain instance exists.
     */
    public static void refreshMain() {
        FSMain.getInstance().refresh();
    }

}
