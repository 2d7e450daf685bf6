/*
 * Coordinates parsing of a post's video into something playable. parse sends the request;
 * PostParseCallback feeds onParseFinished, which queues a ParseTask through ConfigLogic. That task
 * may call back into parseNativePlayer, which fetches stub APIs and rewrites file URLs in place by
 * extracting text between markers. Results come back as PlayerNotifier, WebviewNotifier or
 * ExceptionNotifier runnables posted to a main-looper handler, and each reads the shared callback
 * field. A callback must be set before the response arrives, or the result is dropped. The class
 * also releases the library's video players.
 */
package com.drarario.daily.ui.videoplayer;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.drarario.daily.FSMain;
import com.drarario.daily.api.DrararioApi;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.VideoParseResult;
import com.drarario.daily.util.Logger;
import com.drarario.daily.logic.config.ConfigLogic;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.ui.home.TransformListFragment;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoParser {

    /**
     * Package-visible so PlayerNotifier logs under the same tag.
     */
    static final String TAG = VideoParser.class.getSimpleName();
    /**
     * Separate tag so URL dumps can be filtered apart from the other parser logs.
     */
    private static final String URL_TAG = TAG + ".URL";

    // ================================================================================
    // Singleton
    // ================================================================================
    private static VideoParser instance;

    private VideoParser() {
    }

    /**
     * Creates the instance on the first call and returns that same one until destroy clears it.
     */
    public static VideoParser getInstance() {
        if (null == instance) {
            synchronized (VideoParser.class) {
                instance = new VideoParser();
            }
        }
        return instance;
    }

    /**
     * Removing pending handler messages drops notifier runnables not yet run, so no callback fires
     * after destroy. Clearing the instance makes the next getInstance build a fresh parser with no
     * callback set.
     */
    public void destroy() {
        releaseVideos();
        handler.removeCallbacksAndMessages(null);
        if (null != instance) {
            instance = null;
        }
    }

    /**
     * Library exceptions are printed and swallowed, so destroy still goes on to clear the handler
     * and the instance.
     */
    public void releaseVideos() {
        try {
            JCVideoPlayer.releaseAllVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares case-insensitively against the simple names of two classes. For example "fsmain"
     * releases all videos, while any other name, including null, does nothing.
     */
    public void releaseForActivity(String fromClassName) {
        boolean isTransformListFragment = TransformListFragment.class.getSimpleName().equalsIgnoreCase(fromClassName);
        boolean isFSMain = FSMain.class.getSimpleName().equalsIgnoreCase(fromClassName);
        if (isTransformListFragment || isFSMain) {
            releaseVideos();
            Logger.debug(TAG, "releaseVideoPlayerAtLifeCycle, at " + fromClassName);
        }
    }

    /**
     * The result string passed to onParseResult is "player" or "webview" in the notifiers shown.
     * The failure path also reports "webview" just before onParseFailed.
     */
    public interface ParseCallback {
        void onParseResult(String result, Post post);

        void onParseFailed(Post post);

        void onPostResolved(Post post);

        void onPlayerReady(Post post);
    }

    /**
     * Empty implementations, so a subclass overrides only the events it needs.
     */
    public static class ParseListenerAdapter implements ParseListener {
        @Override
        public void onParseStatus(boolean completed, String msg) {
        }

        @Override
        public void onResultParsed(VideoParseResult.DataDetailResult result) {
        }

        @Override
        public void onDetailParsed(VideoParseResult.DataDetail detail) {
        }
    }

    public interface ParseListener {
        void onParseStatus(boolean completed, String msg);

        void onResultParsed(VideoParseResult.DataDetailResult result);

        void onDetailParsed(VideoParseResult.DataDetail detail);
    }

    /**
     * The notifier runnables read this field when they run on the main thread, not when they are
     * posted, so a later setCallback affects results already queued.
     */
    ParseCallback callback;
    /**
     * Bound to the main looper, so every callback method is invoked on the main thread, whichever
     * thread produced the result.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A null post is ignored without any callback, so callers waiting for onParseFailed get
     * nothing in that case.
     */
    public void parse(Post post) {
        if (post != null) {
            DrararioApi.parseVideo(UserManager.getInstance().getUserId(), post.id, new PostParseCallback(this, post));
        }
    }

    /**
     * The error is only printed. When no callback is set the whole result is discarded and no
     * ParseTask is queued.
     */
    final void onParseFinished(boolean successed, VideoParseResult.Data data, Post post, Exception arg) {
        if (null != arg) {
            arg.printStackTrace();
        }
        if (null != callback) {
            ConfigLogic.execute(new ParseTask(this, successed, data, post));
        }
    }

    // Gives the background task access to the private native-player parsing.
    static void parseForNativePlayer(VideoParser parser, VideoParseResult.Data data) throws VideoParserException, Exception {
        parser.parseNativePlayer(data);
    }

    /**
     * Data, detail and result are checked in that order, and the first invalid level throws with
     * an empty message. After that, the result-level replace rule runs first and the per-file
     * rules run second. A per-file substr rule can therefore overwrite a URL the result-level pass
     * has just rewritten.
     */
    private void parseNativePlayer(VideoParseResult.Data data) throws VideoParserException, Exception {
        if (!data.isValid()) {
            throwParseError("");
        } else {
            if (!data.detail.isValid()) {
                throwParseError("");
            } else {
                if (!data.detail.hasResult()) {
                    throwParseError("");
                } else {
                    Logger.debug(TAG, "================parse4NativePlayer=====================");
                    Logger.debug(URL_TAG, "================未作任何解析URL=====================");
                    Logger.debug(URL_TAG, data.detail.result.getUrl());
                    Logger.debug(TAG, "================未作任何解析结果=====================");
                    if (data.detail.hasResult()) {
                        if (parseCdnNodeResult(data.detail.result)) {
                            Logger.debug(TAG, "  parseCDNNodeResult：解析  ");
                        }
                    }
                    if (data.detail.result.hasFiles()) {
                        if (parseCdnNodeResultFiles(data.detail.result.files)) {
                            Logger.debug(TAG, "  parseCDNNodeResultFiles：解析  ");
                        }
                    }
                    Logger.debug(TAG, "================最终解析结果=====================");
                    Logger.debug(URL_TAG, "================最终解析URL=====================");
                    Logger.debug(URL_TAG, data.detail.result.getUrl());
                }
            }
        }
    }

    /**
     * Acts only when the result is enabled, its method is "replace" and it has an API. It fetches
     * that API, and for each "substr" replace entry it extracts text from the response and
     * substitutes it for each file's own place marker. It returns true for any non-null result,
     * even when nothing changed. Example: url "host/PLACE/v.mp4", file place "PLACE", response
     * "key=abc]", left "key=", right "]" gives "host/abc/v.mp4".
     */
    private boolean parseCdnNodeResult(VideoParseResult.DataDetailResult result) throws VideoParserException, Exception {
        boolean parsed = false;
        if (null != result) {
            if (result.isEnabled() && "replace".equalsIgnoreCase(result.method)) {
                if (result.hasApi()) {
                    Logger.debug(TAG, "parseCDNNodeResult result.api: " + result.api);
                    //2 执行Stub的Fetch
                    String response = ApiFetcher.fetch(result.api);
                    Logger.debug(TAG, "parseCDNNodeResult result.api.response: " + response);
                    //3 执行Stub中的Match解析 replaces
                    String matchResult = null;
                    VideoParseResult.StubMethodReplace stubMethodReplace = null;
                    // An empty response or a missing replaces array leaves every URL untouched.
                    if (!TextUtils.isEmpty(response) && null != result.replaces) {
                        for (int i = 0; i < result.replaces.length; i++) {
                            stubMethodReplace = result.replaces[i];
                            if ("substr".equalsIgnoreCase(stubMethodReplace.method)) {
                                matchResult = substrBetween(response, stubMethodReplace.left, stubMethodReplace.right);
                                // Empty extraction is skipped, so a marker that is not found never
                                // blanks out part of a URL.
                                if (!TextUtils.isEmpty(matchResult)) {
                                    if (result.hasFiles()) {
                                        for (VideoParseResult.ResultFile file : result.files) {
                                            // Files without a place marker keep their URL; here
                                            // the marker comes from the file, not from the replace
                                            // entry.
                                            if (!TextUtils.isEmpty(file.place)) {
                                                file.url = file.url.replace(file.place, matchResult);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Set whenever the result is non-null, so the return value means "examined", not
            // "modified".
            parsed = true;
        }
        return parsed;
    }

    /**
     * Handles two per-file rules. "replace" substitutes each replace entry's place marker with the
     * extracted text. "substr" replaces the whole URL with the text found between the file's own
     * left and right markers. Files with any other method, or with no API, are left as they are.
     * The method returns true for any non-null list.
     */
    private boolean parseCdnNodeResultFiles(VideoParseResult.ResultFiles resultFiles) throws VideoParserException, Exception {
        boolean parsed = false;
        if (null != resultFiles) {
            for (VideoParseResult.ResultFile resultFile : resultFiles) {
                if ("replace".equalsIgnoreCase(resultFile.method)) {
                    //1 检测是否有Stub
                    Logger.debug(TAG, "parseCDNNodeResultFiles file.method = " + resultFile.method);
                    if (resultFile.hasApi()) {
                        Logger.debug(TAG, "parseCDNNodeResultFiles file.api: " + resultFile.api);
                        //2 执行Stub的Fetch
                        String response = ApiFetcher.fetch(resultFile.api);
                        Logger.debug(TAG, "parseCDNNodeResultFiles file.api.response: " + response);
                        //3 执行Stub中的Match解析 replaces
                        String matchResult = null;
                        VideoParseResult.StubMethodReplace stubMethodReplace = null;
                        if (!TextUtils.isEmpty(response) && null != resultFile.replaces) {
                            for (int i = 0; i < resultFile.replaces.length; i++) {
                                stubMethodReplace = resultFile.replaces[i];
                                if ("substr".equalsIgnoreCase(stubMethodReplace.method)) {
                                    matchResult = substrBetween(response, stubMethodReplace.left, stubMethodReplace.right);
                                    if (!TextUtils.isEmpty(matchResult)) {
                                        if (!TextUtils.isEmpty(stubMethodReplace.place)) {
                                            resultFile.url = resultFile.url.replace(stubMethodReplace.place, matchResult);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if ("substr".equalsIgnoreCase(resultFile.method)) {
                    //1 检测是否有Stub
                    Logger.debug(TAG, "parseCDNNodeResultFiles file.method = " + resultFile.method);
                    if (resultFile.hasApi()) {
                        Logger.debug(TAG, "parseCDNNodeResultFiles file.api: " + resultFile.api);
                        //2 执行Stub的Fetch
                        String response = ApiFetcher.fetch(resultFile.api);
                        Logger.debug(TAG, "parseCDNNodeResultFiles file.api.response: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            // Example: response "src=v.mp4;" with left "src=" and right ";" sets
                            // the URL to "v.mp4". An empty extraction keeps the old URL.
                            String url = substrBetween(response, resultFile.left, resultFile.right);
                            if (!TextUtils.isEmpty(url)) {
                                resultFile.url = url;
                            }
                        }
                    }
                }
            }
            parsed = true;
        }
        return parsed;
    }

    /**
     * Takes the first occurrence of left, then the first right after it. Example: "x<a>1<b>2<b>"
     * with "<a>" and "<b>" gives start 1+3=4 and end 5, so the result is "1". It returns "" when
     * content is empty, when either marker is absent, or when right occurs only before left. A
     * null marker makes contains throw, which ParseTask turns into a failure notification.
     */
    private String substrBetween(String content, String left, String right) throws Exception {
        String matchResult = "";
        if (!TextUtils.isEmpty(content) && content.contains(left) && content.contains(right)) {
            int leftIdx = content.indexOf(left);
            leftIdx += left.length();
            int rightIdx = content.indexOf(right, leftIdx);
            if (-1 != leftIdx && -1 != rightIdx) {
                matchResult = content.substring(leftIdx, rightIdx);
            }
        }
        Logger.debug(TAG, "substrResultBetweenLeftRight Match Result:\n" + matchResult);
        return matchResult;
    }

    private String regexBetween(String content, String left, String right) {
        String matchResult = "";
        String regex = "(?<=" + left + ").*?(?=" + right + ")";
        Logger.debug(TAG, "Regex Result:\n" + regex);
        Pattern pttn1 = Pattern.compile(regex);
        Matcher mthd1 = pttn1.matcher(content);
        if (mthd1.find()) {
            matchResult = mthd1.group();
        }
        Logger.debug(TAG, "substrResultBetweenLeftRight Match Result:\n" + matchResult);
        return matchResult;
    }

    /**
     * Posts rather than calling the callback directly, so the player notification runs on the main
     * thread. Nothing is posted while no callback is set.
     */
    final void notifyPlayer(VideoParseResult.Data data, Post post) {
        boolean isAvailable = callback != null && handler != null;
        Logger.debug(TAG, "notifyCallbackNativePlayer. callback is NULL " + (callback == null));
        if (isAvailable) {
            handler.post(new PlayerNotifier(this, data, post));
        }
    }

    /**
     * Passes the data along because WebviewNotifier hands data.post, not the requested post, to
     * onPostResolved.
     */
    final void notifyWebview(VideoParseResult.Data data, Post post) {
        boolean isAvailable = callback != null && handler != null;
        Logger.debug(TAG, "notifyCallbackWebview. callback is NULL " + (callback == null));
        if (isAvailable) {
            handler.post(new WebviewNotifier(this, post, data));
        }
    }

    /**
     * Only the post is handed to ExceptionNotifier; the data argument is not needed for the
     * failure report.
     */
    final void notifyException(VideoParseResult.Data data, Post post) {
        boolean isAvailable = callback != null && handler != null;
        Logger.debug(TAG, "notifyCallbackException. callback is NULL " + (callback == null));
        if (isAvailable) {
            handler.post(new ExceptionNotifier(this, post));
        }
    }

    /**
     * Always throws, so callers can treat the call as ending their branch.
     */
    final void throwParseError(String tips) throws VideoParserException {
        throw new VideoParserException(tips);
    }

    /**
     * Holds a single listener; setting a new one replaces the previous one for all later and
     * already-queued notifications.
     */
    public void setCallback(ParseCallback callback) {
        this.callback = callback;
    }

}
