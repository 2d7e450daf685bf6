/*
 * Shows a web page from the "load_url" extra in a WebView under a title bar, with pull-to-refresh.
 * onCreate shows a progress dialog, reads the URL and title extras, then styles the title bar,
 * configures the WebView and loads the URL if there is one, and finally hooks up the refresh
 * layout. Swiping down reloads the page. Any key press closes the activity.
 */
package com.drarario.daily.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.R;
import com.drarario.daily.common.util.FileUtils;
import com.drarario.daily.view.CustomProgressDialog;
import com.drarario.daily.view.TitleBar;

public class BannerDetailActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener {
    
    private final static String TAG = "BannerDetailActivity";
    
    @BindView(R.id.title_bar)
    TitleBar              mTitleBar;
    
    @BindView(R.id.sq_webView)
    WebView               mWebView;
    
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout    mRefreshLayout;
    CustomProgressDialog        progressDialog;
    private String        mLoadData;
    private String        pageTitle;
    Boolean               pageLoaded = false;
    String                errorHtml;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.activity_banner_detail);
        
        ButterKnife.bind(this);

        // The dialog is shown before loading starts; nothing in this class dismisses it.
        progressDialog = new CustomProgressDialog(this);
        progressDialog.show();
        
        readIntentExtras();
        setupTitleBar();
        setupWebView();
        setupRefresh();
    }
    
    private void readIntentExtras() {
        
        // getExtras() must be non-null; an intent without extras throws NullPointerException here.
        mLoadData = getIntent().getExtras().getString("load_url");
        pageTitle = getIntent().getExtras().getString("title");
        // Fixed fallback markup stored for later use; it is not loaded in this class.
        errorHtml = "<html><body><h1>Page not find !</h1></body></html>";
    }

    private void setupTitleBar() {

        mTitleBar.setButtonEnable(true, false);
        mTitleBar.setTitle(pageTitle);
        ViewUtil.setFakeBold(mTitleBar.mTabTitleBar, true);
        mTitleBar.setTitleColor(R.color.color_333333);
    }
    
    private void setupWebView() {
        
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // On API 19 and above, this setting is replaced below by LOAD_CACHE_ELSE_NETWORK, so
        // no-cache only applies to older devices.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        webSettings.setDomStorageEnabled(true);

        // The web view client receives this activity.
        mWebView.setWebViewClient(new BannerWebViewClient(this));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // A URL that isEmptyString reports as empty leaves the WebView blank.
        if (!FileUtils.isEmptyString(mLoadData)) {
            Log.e(TAG, "mLoadUrl = " + mLoadData);
            mWebView.loadUrl(mLoadData);
        }
    }
    
    private void setupRefresh() {
        
        mRefreshLayout.setOnRefreshListener(this);
        // Configure the refreshing colors
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }
    
    @Override
    public void onRefresh() {
        // Reload re-requests the current page; this method does not stop the refresh spinner.
        mWebView.reload();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, not just Back, finishes the activity before the default handling runs.
        finish();
        return super.onKeyDown(keyCode, event);
    }
}
