/*
 * Shows a web page in a popup layout with a close button, and passes links in the app's own scheme
 * to a listener. initView inflates the layout into this view and sets up the HybridWebView with a
 * popup-specific WebViewClient and a chrome client. setUrl and in-page navigation do not load
 * pages directly: they post MSG_PAGE_LOAD_URL messages to mHandler. The close button, the touch
 * listener and the chrome listener are separate classes that receive this view. onRelease tears
 * down the web view and the handler and must be the last call, because it nulls the fields the
 * other methods use.
 */
package com.drarario.daily.ui.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drarario.daily.R;
import com.drarario.daily.util.Logger;
import com.drarario.daily.util.StringUtils;
import com.drarario.daily.logic.image.ImageDisplayer;
import com.drarario.daily.logic.image.options.DisplayImageOptions2;

public class FSpopupView extends RelativeLayout {

    private static final String TAG = FSpopupView.class.getSimpleName();

    /**
     * Inflated from R.layout.dialog_web_webview in initView; null after onRelease.
     */
    HybridWebView mWebView;
    /**
     * Set only when the constructing context is an Activity, otherwise null. This is the value
     * that the web view client and the chrome client receive.
     */
    private Activity mActivity;
    private Context mContext;

    String mUrl;

    private ImageDisplayer.DisplayConfig mDisplayConfig = new ImageDisplayer.DisplayConfig();
    /**
     * Shows the same default avatar drawable while an image loads and when it fails.
     */
    private DisplayImageOptions2 options = new DisplayImageOptions2.DisplayImageOptionsBuilder().showImageOnFail(R.drawable.avatar_default_170).showImageOnLoading(R.drawable.avatar_default_170).build();
    
    /**
     * What code for messages whose obj is the URL to open; sent by setUrl and by
     * shouldOverrideUrlLoading.
     */
    private final static int MSG_PAGE_LOAD_URL = 2;
    private Handler mHandler = new PopupHandler(this);

    private ImageView mClose;

    /**
     * Receives app-scheme URLs through doInvokeNativeApp. It may be null, and then those links are
     * dropped.
     */
    OnUserOperatorListener mOnUserOperatorListener;

    public FSpopupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // All three constructors do the same work: keep the Activity only if the context is one,
        // then build the view.
        if(context instanceof Activity) {
            mActivity = (Activity) context;
        }
        mContext = context;
        initView();
    }

    public FSpopupView(Context context) {
        super(context);
        if(context instanceof Activity) {
            mActivity = (Activity) context;
        }
        mContext = context;
        initView();
    }

    public FSpopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(context instanceof Activity) {
            mActivity = (Activity) context;
        }
        mContext = context;
        initView();
    }
    
    /**
     * 初始化视图
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void initView() {
        // attachToRoot is true, so the layout is attached to this RelativeLayout, v is this view
        // itself, and the lookups below search its children.
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_web_webview,
                this, true);

        mWebView = (HybridWebView) v.findViewById(R.id.webview);

        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setSupportMultipleWindows(false);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        mWebView.setWebViewClient(new PopupWebViewClient(mActivity));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        BrowserChromeClient webChromeClient = new BrowserChromeClient(mActivity);
        webChromeClient.setChromeListener(new PopupChromeListener(this));
        mWebView.setWebChromeClient(webChromeClient);

        mWebView.setOnTouchListener(new PopupTouchListener(this));

        // Below KitKat, images start disabled and onPageFinished turns them on, so images are
        // fetched only after the page has finished loading.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            mWebView.getSettings().setLoadsImagesAutomatically(false);
        }

        mWebView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));

        mClose = (ImageView) v.findViewById(R.id.close);
        mClose.setOnClickListener(new PopupCloseListener(this));

    }
    
    /**
     * Does nothing when no listener is set.
     */
    private void doInvokeNativeApp(String data) {
        if (mOnUserOperatorListener != null) {
            mOnUserOperatorListener.onInvokeNativeApp(data);
        }
    }

    /**
     * Stores the URL and, unless it is null or empty, posts it to mHandler. The page loads when
     * the handler processes the message, not within this call.
     */
    public void setUrl(String url) {
        mUrl = url;
        if (mUrl == null || mUrl.length() == 0) {
        } else {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_PAGE_LOAD_URL, mUrl));
        }
    }

    /**
     * 加载数据
     */
    final void loadUrl(String url) {
        if (StringUtils.isEmpty(url)) {
        } else {
        }
        mWebView.loadUrl(url);
    }
    
    /**
     * The order matters: loading stops before destroy, and pending handler messages are removed so
     * a queued load cannot reach the destroyed web view. Any Throwable from the WebView calls is
     * printed and teardown continues. Afterwards mWebView and mHandler are null, so setUrl and
     * link handling must not run again.
     */
    public void onRelease() {

        if (mWebView != null) {
            try {
                mWebView.stopLoading();
                mWebView.clearView();
                mWebView.freeMemory();
                mWebView.destroy();
            } catch (Throwable ee) {
                ee.printStackTrace();
            }
            mWebView = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        
        if (mClose != null) {
            mClose.setOnClickListener(null);
            mClose = null;
        }

        removeAllViews();

        mContext = null;
        mActivity = null;

    }

    /**
     * Decides what happens to each navigation inside the popup.
     */
    private class PopupWebViewClient extends BaseWebViewClient {

        public PopupWebViewClient(Activity activity) {
            super(activity);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.debug(TAG, "shouldOverrideUrlLoading url : " + url);

            if (StringUtils.isEmpty(url) || url.startsWith("http") || url.startsWith("drarario://fanshuapp.com?")) {
            } else {
                Log.d(TAG, TAG + ".shouldOverrideUrlLoading not supported.");
                return true;
            }

            boolean requiredOverride = UrlOverrideHandler.shouldOverride(activity, view, url, null);

            if (requiredOverride) {

            } else {
                if (url.startsWith("drarario://fanshuapp.com?")) {
                    doInvokeNativeApp(url);
                } else {
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_PAGE_LOAD_URL, url));
                }
            }
            return !requiredOverride;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.debug(TAG, "onPageFinished ");

            // The web view may already be released when a late callback arrives. The local
            // variable holds the loads-images flag, which is false only on the pre-KitKat path set
            // in initView.
            if (mWebView != null) {
                boolean blockNetworkImages = mWebView.getSettings().getLoadsImagesAutomatically();
                if (!blockNetworkImages) {
                    mWebView.getSettings().setLoadsImagesAutomatically(true);
                }
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // Errors are only logged; the popup shows whatever the WebView renders.
            super.onReceivedError(view, errorCode, description, failingUrl);
            String errMsg = "[errorCode = " + errorCode + "]" + '\n'
                    + "[desc = " + description + "]" + '\n'
                    + "[failingUrl = " + failingUrl + "]";
            Logger.debug(TAG, "onReceivedError : " + errMsg);
        }

    }

    /**
     * Callers implement both methods; this class invokes only onInvokeNativeApp.
     */
    public interface OnUserOperatorListener {
        void onOperate();
        void onInvokeNativeApp(String data);
    }

    public void setOnUserOperatorListener(OnUserOperatorListener onUserOperatorListener) {
        mOnUserOperatorListener = onUserOperatorListener;
    }
}
