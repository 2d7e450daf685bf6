/*
 * An in-app browser screen: a HybridWebView with back, forward, refresh/stop and close buttons,
 * configured by arguments read in onCreate. Every page load goes through BrowserHandler as a
 * message (from loadData, link clicks, refresh and stop), and loadUrl queues a 15-second timeout
 * message tagged with a load counter. BrowserWebViewClient sends navigations through
 * UrlOverrideHandler, updates button and view state on each resource load, and records errors,
 * which suppress the page-finished message. onViewCreated and onDestroyView pair the like-status
 * listener registration. onDestroyView also destroys the web view and drops the clients, and
 * createContentView recreates them when the view is rebuilt.
 */
package com.drarario.daily.ui.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.drarario.daily.Navigator;
import com.drarario.daily.R;
import com.drarario.daily.SlidingBackFragment;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.logic.user.InteractionManager;
import com.drarario.daily.util.Logger;
import com.drarario.daily.util.StringUtils;
import com.drarario.daily.view.LoadStatusContainer;

import java.net.MalformedURLException;
import java.net.URL;

public class WebViewBrowserFragment extends SlidingBackFragment implements View.OnClickListener {

    /**
     * Keys for the fragment's arguments bundle.
     */
    public static final String ARG_ONLINE_TITLE = "web_online_title";

    public static final String ARG_ONLINE_URL = "web_online_url";

    public static final String ARG_SHOW_OPERATE_BAR = "web_show_operate_bar";

    public static final String ARG_SHARE_IMG_URL = "param_share_img_url";

    public static final String ARG_SHOW_MINIBAR = "param_show_minibar";

    public static final String ARG_H5_TYPE = "param_h5_type";

    public static final String ARG_HOTWORD_ID = "param_hotword_id";

    public static final String ARG_HOTWORD_TYPE = "param_hotword_type";

    private static final String TAG = "WebViewBrowserFragment";

    /**
     * What codes for BrowserHandler messages. MSG_LOAD_URL carries the URL as obj;
     * MSG_LOAD_TIMEOUT carries the load number as arg1.
     */
    private static final int MSG_PAGE_FINISHED = 1;

    private static final int MSG_LOAD_URL = 2;

    private static final int MSG_FORWARD_STATE = 3;

    private static final int MSG_BACK_STATE = 4;

    private static final int MSG_REFRESH = 5;

    private static final int MSG_LOAD_TIMEOUT = 6;

    private static final int MSG_STOP = 7;

    /**
     * Values for the state field; checkViewState acts only on STATE_LOADING.
     */
    private static final int STATE_NONE = -1;

    private static final int STATE_IDLE = 0;

    private static final int STATE_LOADING = 1;

    private static final int STATE_ERROR = 2;

    private static final int STATE_DONE = 3;

    /**
     * 15000 ms, the delay before a load's MSG_LOAD_TIMEOUT is delivered.
     */
    private static final int LOAD_TIMEOUT_MS = 15000;

    /**
     * Delay before LoadStatusRunnable runs after the content view is built.
     */
    private static final int DELAY_MS = 600;

    private static final String JS_LOAD_DATA = "javascript:loadData()";   
    
    /**
     * Token in JS_CHANGE_LIKE_STATUS that changeLikeStatus2 replaces with its data argument.
     */
    private static final String PLACEHOLDER_LIKED_PARAMS = "{jslikedparams}";

    private static final String JS_CHANGE_LIKE_STATUS = "javascript:changeLikeStatus({jslikedparams})";

    /**
     * Defines a page-side getArticleImg function that calls getArticleImg on the window.android
     * object.
     */
    private static final String JS_GET_ARTICLE_IMG = "javascript:function getArticleImg(){ window.android.getArticleImg(); }";

    /**
     * Starting value of errorCode; onPageFinished goes on only while errorCode still equals it.
     */
    private static final int STATUS_OK = 200;

    private ViewGroup rootView;

    HybridWebView webView;

    private BrowserWebViewClient webViewClient;  


    private BrowserChromeClient webChromeClient;

    private ImageView goBackButton;

    private ImageView goForwardButton;

    private ImageView refreshButton;

    private ImageView closeButton;

    /**
     * True from loadUrl until stopLoading; decides the refresh button's tag in updateButtonState.
     */
    boolean loading;

    String lastUrl;

    int state = STATE_NONE;

    /**
     * Overwritten by onReceivedError with the WebView error code.
     */
    int errorCode = STATUS_OK;

    /**
     * Incremented by each loadUrl and sent as arg1 of its timeout message.
     */
    int loadCount = 0;

    String title = "";
    
    private int h5Type;

    private String onlineUrl;

    private String shareImgUrl = "";

    String extraUrl = "";
    
    private String hotwordId = "";
    
    private String hotwordType = "";
    
    Handler handler = new BrowserHandler(this);
    
    private boolean showOperateBar = false;

    /**
     * Created when the field is initialised, and again in createContentView if onDestroyView has
     * nulled it.
     */
    private BrowserChromeClient.BrowserChromeListener chromeListener = new BrowserChromeListenerImpl(this);

    /**
     * Tag values for the refresh button; onClick compares the tag with stopCommand, ignoring case.
     */
    private final String refreshCommand = "refresh";

    private final String stopCommand = "stop";
    
    /**
     * Set only while closeBrowser's back() call runs.
     */
    private boolean closing = false;

    /**
     * Does nothing without an online URL; otherwise it posts the load to the handler.
     */
    @Override
    protected void loadData() {
        if (onlineUrl == null || onlineUrl.length() == 0) {
            return;
        }
        handler.sendMessage(handler.obtainMessage(MSG_LOAD_URL, onlineUrl));
    }

    /**
     * Empty URLs are ignored. For a non-empty URL, the timeout message is queued before loading,
     * with the pre-incremented counter as arg1: the third call sends arg1 = 3, so each pending
     * timeout is tagged with the load that started it.
     */
    final void loadUrl(String url) {
        if (!StringUtils.isEmpty(url)) {
            Logger.debug(TAG, "loadurl: " + url);
            handler.sendMessageDelayed(handler.obtainMessage(MSG_LOAD_TIMEOUT, ++loadCount, 0),
                    LOAD_TIMEOUT_MS);
            webView.loadUrl(url);
            loading = true;
        }
    }

    /**
     * Clears loading, so the next updateButtonState tags the refresh button with refreshCommand.
     */
    final void stopLoading() {
        webView.stopLoading();
        loading = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar.setTitle(this.title);
        titleBar.show();
        titleBar.hideTitleBar();
        InteractionManager.getInstance().addListener(postChangeListener);
    }

    /** A like or unlike of the page's post: the post, which the page's links toggle from, takes it. */
    private InteractionManager.InnerEmptyInteractionListener postChangeListener = new InteractionManager.InnerEmptyInteractionListener() {
        // Copies the changed post's liked flag onto the post object in the arguments.
        @Override
        public void onPostChanged(Post changedPost) {
            ((Post) getArguments().getSerializable(Navigator.PARAM_OBJECT_POST)).changeLike(changedPost.isLiked());
        }

        // Only the post passed in the arguments under PARAM_OBJECT_POST is notified; if there is
        // no such post, this returns false.
        @Override
        public boolean needNotify(long postId) {
            Post post = (Post) getArguments().getSerializable(Navigator.PARAM_OBJECT_POST);
            return post != null && post.id == postId;
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        showOperateBar = getArguments().getBoolean(ARG_SHOW_OPERATE_BAR);
        h5Type = getArguments().getInt(ARG_H5_TYPE);
        onlineUrl = getArguments().getString(ARG_ONLINE_URL);
        shareImgUrl = getArguments().getString(ARG_SHARE_IMG_URL);
        hotwordId = getArguments().getString(ARG_HOTWORD_ID);
        hotwordType = getArguments().getString(ARG_HOTWORD_TYPE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View createContentView(final ViewGroup container, final Bundle savedInstanceState) {
        super.createContentView(container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_web_webview_browser, null);
        rootView = (ViewGroup) view;

        goBackButton = (ImageView) view.findViewById(R.id.go_back);
        goBackButton.setOnClickListener(this);

        goForwardButton = (ImageView) view.findViewById(R.id.go_forword);
        goForwardButton.setOnClickListener(this);

        refreshButton = (ImageView) view.findViewById(R.id.go_refresh);
        refreshButton.setOnClickListener(this);

        closeButton = (ImageView) view.findViewById(R.id.go_close);
        closeButton.setOnClickListener(this);

        webView = (HybridWebView) view.findViewById(R.id.webview);

        Log.d(TAG, "onCreateView -> getSettings().setXXXX");

        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportMultipleWindows(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Without network, cached pages are used even when stale, with the network as fallback.
        int cacheMode = isNetworkAvailable() ? WebSettings.LOAD_DEFAULT
                : WebSettings.LOAD_CACHE_ELSE_NETWORK;
        webView.getSettings().setCacheMode(cacheMode);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);

        String databasePath = context.getDir("database", Context.MODE_PRIVATE)
                .getPath();
        Logger.info(TAG, "webview database cache: " + databasePath);
        webView.getSettings().setDatabasePath(databasePath);

        webView.getSettings().setAppCacheMaxSize(2048200L);
        String appCachePath = context.getDir("cache", Context.MODE_PRIVATE)
                .getPath();
        Logger.info(TAG, "webview cache: " + appCachePath);
        webView.getSettings().setAppCachePath(appCachePath);

        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(false);

        // Clients and listener are reused if they survive from an earlier view. onDestroyView
        // nulls them, so a rebuilt view gets new ones.
        if (webChromeClient == null) {
            webChromeClient = new BrowserChromeClient(this.getActivity());
        }

        if (chromeListener == null) {
            chromeListener = new BrowserChromeListenerImpl(this);
        }

        webChromeClient.setChromeListener(chromeListener);
        webView.setWebChromeClient(webChromeClient);

        if (webViewClient == null) {
            webViewClient = new BrowserWebViewClient(this.getActivity());
        }

        webView.setWebViewClient(webViewClient);

        // Below KitKat, images start off, and onPageFinished turns them on after a page loads
        // without error.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }

        webView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        
        loadStatus = (LoadStatusContainer) view.findViewById(R.id.loadstatus);
        // The load-status container gets a retry listener, and a LoadStatusRunnable that runs 600
        // ms after the view is built.
        loadStatus.setOnRetryListener(new RetryListener(this));
        loadStatus.postDelayed(new LoadStatusRunnable(this), DELAY_MS);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With neither an online URL nor a hotword id set, the fragment goes back as soon as it
        // resumes.
        if (TextUtils.isEmpty(onlineUrl) && TextUtils.isEmpty(hotwordId)) {
            back();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Once onDestroyView has nulled the web view, any button acts as a system back press.
        if (webView == null) {
            this.getActivity().onBackPressed();
            return;
        }
        switch (v.getId()) {
        case R.id.go_back:
            goBack();
            break;

        case R.id.go_forword:
            goForward();
            break;

        case R.id.go_refresh:
            // updateButtonState sets this tag; before it first runs, the tag is null and a click
            // does nothing. A tag of "STOP" also matches stopCommand; any other text refreshes.
            String command = (String) v.getTag();
            if (!TextUtils.isEmpty(command)) {
                Logger.debug(TAG, "command = " + command);
                if (stopCommand.equalsIgnoreCase(command)) {
                    stop();
                } else {
                    refresh();
                }
            }
            break;
            
        case R.id.go_close:
            closeBrowser();
            break;

        }
    }

    private void goBack() {
        if (webView.canGoBack()) {
            Logger.debug(TAG, "backward()");
            webView.goBack();
        }
    }

    @Override
    protected void scrollToTop() {
        super.scrollToTop();
        if (webView != null) {
            webView.scrollTo(0, 0);
        }
    }

    /**
     * closing is true only while back() runs, so handleBackPress declines to step back in web
     * history during that call.
     */
    private void closeBrowser() {
        closing = true;
        back();
        closing = false;
    }
    
    @Override
    public void onCloseClicked(View view) {
        closeBrowser();
    }

    private void goForward() {
        if (webView.canGoForward()) {
            Logger.debug(TAG, "forward()");
            webView.goForward();
        }
    }

    private void refresh() {
        // The handler carries out refresh and stop, not this method.
        handler.sendEmptyMessage(MSG_REFRESH);
    }

    private void stop() {
        handler.sendEmptyMessage(MSG_STOP);
    }

    /**
     * Called on every resource load. The back and forward buttons are enabled, with enabled or
     * disabled icons, from the web view's history. The refresh icon stays the same and only its
     * tag changes: stopCommand while loading, refreshCommand otherwise.
     */
    @SuppressWarnings("deprecation")
    final void updateButtonState() {
        Logger.debug(TAG, "checkBtnState");

        boolean canGoBack = webView.canGoBack();
        goBackButton.setEnabled(canGoBack);
        goBackButton
                .setImageResource(canGoBack ? R.drawable.ic_browser_back
                        : R.drawable.ic_browser_back_disable);

        boolean canGoForward = webView.canGoForward();
        goForwardButton.setEnabled(canGoForward);
        goForwardButton
                .setImageResource(canGoForward ? R.drawable.ic_browser_forward
                        : R.drawable.ic_browser_forward_disable);

        this.refreshButton.setTag(stopCommand);
        if (loading) {
        }
        this.refreshButton.setImageResource(R.drawable.ic_browser_refresh);
        this.refreshButton.setTag(loading ? stopCommand : refreshCommand);

    }

    final void checkViewState() {
        // Only STATE_LOADING has an effect here: it shows the content.
        switch (state) {
        case STATE_IDLE:
            break;
        case STATE_ERROR:
            
            break;
        case STATE_LOADING:
            showContent();
            Logger.debug(TAG, "time waste checkViewState: " + System.currentTimeMillis());
            break;
        }
    }
    
    @Override
    public void onDestroyView() {
        // Teardown order: remove the listener, then drop pending timeout messages so none fires
        // against a null web view, then detach the clients and remove the view from its parent
        // before destroy. A Throwable during the WebView calls is printed, and the rest of the
        // cleanup still runs.
        super.onDestroyView();
        InteractionManager.getInstance().removeListener(postChangeListener);
        
        if (handler != null) {
            handler.removeMessages(MSG_LOAD_TIMEOUT);
        }

        if (webView != null) {
        	
            try {
                webView.setWebViewClient(null);
                webView.setWebChromeClient(null);
                rootView.removeView(webView);   
                
                webView.removeAllViews();
                webView.clearView();
                webView.freeMemory();
                webView.clearCache(true);
                webView.clearHistory();
                webView.destroy();   
                
                Log.d(TAG, "onDestroyView: mWebView.destroyed");
            } catch (Throwable ee) {
                ee.printStackTrace();
            }
            webView = null;
        }

        if (webChromeClient != null) {
            webChromeClient.setChromeListener(null);
            webChromeClient = null;
        }

        if (webViewClient != null) {
            webViewClient = null;
        }
        
        if (chromeListener != null) {
            chromeListener = null;
        }
        if (loadStatus != null) {
            loadStatus.onRelease();
            loadStatus = null;
        }
    }

    /**
     * Returns true when the back press was used to step back in web history. It returns false when
     * the caller should close the screen, which includes every call made while closeBrowser runs.
     */
    public boolean handleBackPress() {
        if (! closing && webView != null && webView.canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    public final class BrowserCallback {

        BrowserCallback() {

        }

        public void onEvent() {

        }
        
    }

    private class BrowserWebViewClient extends BaseWebViewClient {
        
        public BrowserWebViewClient(Activity activity) {
            super(activity);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.debug(TAG, "shouldOverrideUrlLoading url : " + url);

            boolean disabled = StringUtils.isEmpty(url);
            if (disabled || url.startsWith(UrlOverrideHandler.APP_SCHEME) || url.startsWith("http")) {

            } else {
                Logger.debug(TAG, "shouldOverrideUrlLoading false url : " + url);
                return true;
            }

            boolean requiredOverride = true;
            if (!disabled) {
                requiredOverride = UrlOverrideHandler.shouldOverride(activity, view, url,
                        (Post) getArguments().getSerializable(Navigator.PARAM_OBJECT_POST));
                if (!requiredOverride) {
                    handler.sendMessage(handler.obtainMessage(MSG_LOAD_URL, url));
                }
            }
            return !requiredOverride;
        }
       
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.debug(TAG, "onPageStarted ");
        }
        
        @Override
        public void onLoadResource(WebView view, String url) {
            String host = null;
            try {
                URL webUrl = new URL(url);
                host = webUrl.getHost();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            if (host != null) {
            }

            super.onLoadResource(view, url);

            // Each loaded resource updates the button states and the view state.
            updateButtonState();
            checkViewState();
        }
        
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.debug(TAG, "onPageFinished ");

            // Goes on only while no error code has been recorded, the inherited ready flag is set
            // and the web view still exists. It then turns on images on the pre-KitKat path and
            // posts MSG_PAGE_FINISHED.
            if (errorCode == STATUS_OK && ready && webView != null) {
                boolean blockNetworkImages = webView.getSettings()
                        .getLoadsImagesAutomatically();
                if (!blockNetworkImages) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
                handler.sendEmptyMessage(MSG_PAGE_FINISHED);
                Logger.debug(TAG, "onPageFinished, do sth after");
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            // Stores the code in the fragment's field, not the local parameter, so onPageFinished
            // sees it.
            WebViewBrowserFragment.this.errorCode = errorCode;
            String errMsg = "[errorCode = " + errorCode + "]" + '\n'
                    + "[desc = " + description + "]" + '\n'
                    + "[failingUrl = " + failingUrl + "]";
            Logger.e(TAG, "onReceivedError : " + errMsg);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                SslError error) {
            Logger.e(TAG, "onReceivedSslError : " + error);
            // Cancelling the handler means a page with a certificate error is not loaded.
            try {
                handler.cancel();
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    private void changeLikeStatus2(String data) {
        // Fills in the placeholder and runs the script in the page: data "true" gives
        // javascript:changeLikeStatus(true).
        String url = JS_CHANGE_LIKE_STATUS.replace(PLACEHOLDER_LIKED_PARAMS, data);
        webView.loadUrl(url);
    }

    /**
     * Returns the index of "?fr" in onlineUrl if present, else the index of "&fr", else -1; for
     * "page?fr=1" it returns 4.
     */
    private int findFrIndex() {
        return onlineUrl.contains("?fr") ? onlineUrl.indexOf("?fr") : onlineUrl.indexOf("&fr");

    }

    /**
     * Joins the pixel offsets with a comma: 10 and 20 give "10,20".
     */
    private String formatPosition(int leftPx, int topPx) {
        return leftPx + "," + topPx;
    }
}
