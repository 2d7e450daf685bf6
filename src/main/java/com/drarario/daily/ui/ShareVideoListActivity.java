/*
 * Shows the user's shared videos in a pull-to-refresh list and lets rows be deleted, with each
 * request run as a task or action object that reports back to this activity as its
 * RequestCallback. onCreate binds the views, attaches the adapter over videoList and starts the
 * first list request. List results are appended to videoList in onResult, and onComplete or
 * onError then dismisses the loading dialog. A completed delete clears videoList and requests the
 * list again, and after each list result the empty view and the list swap visibility according to
 * whether videoList holds any rows.
 */
package com.drarario.daily.ui;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.R;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.models.entity.ShareVideoList;
import com.drarario.daily.request.DeleteVideoAction;
import com.drarario.daily.request.ShareVideoListTask;
import com.drarario.daily.view.LoadingDialog;
import com.jimi_wu.ptlrecyclerview.LayoutManager.PTLLinearLayoutManager;
import com.jimi_wu.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;

import java.util.ArrayList;

public class ShareVideoListActivity extends BaseFragmentActivity implements RequestCallback {
    /**
     * Request codes passed to the tasks and echoed back in the callbacks. onComplete,
     * onError and onResult branch on them.
     */
    private static final int REQUEST_LIST       = 0;
    private static final int REQUEST_DELETE     = 1;
    private com.jimi_wu.ptlrecyclerview.c.b_2<ShareVideoList.DataBean> adapter;
    /**
     * The same list instance goes to the adapter. It is never reassigned, only cleared in
     * reloadVideos and appended to in onResult.
     */
    ArrayList<ShareVideoList.DataBean> videoList = new ArrayList<>();
    private ArrayList<String> imageUrls;
    private ShareVideoList shareVideoList;
    @BindView(R.id.pull_to_recyclerView)
    PullToLoadRecyclerView pullToRecyclerView;
    @BindView(R.id.rl_empty_view)
    RelativeLayout         mEmptyView;
    int                    currentPage;
    int                    pageSize;
    WebView webView;
    Handler mainHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_video_list);
        ButterKnife.bind(this);
        imageUrls = buildImageUrls();
        mainHandler = new Handler();
        initTitleBar();
        // The adapter must wrap videoList before the first request starts, because onResult only
        // adds to that list and never touches the adapter itself.
        initRecyclerView();
        requestVideoList();
        initListeners();
    }

    /**
     * Returns a new list of ten image addresses whose first two entries appear again at the end,
     * so it holds eight distinct ones.
     */
    private ArrayList<String> buildImageUrls() {
        ArrayList<String> list = new ArrayList<>();
        list.add("http://seopic.699pic.com/photo/50004/2199.jpg_wh1200.jpg");
        list.add("http://seopic.699pic.com/photo/50000/2811.jpg_wh1200.jpg");
        list.add("http://seopic.699pic.com/photo/50007/7034.jpg_wh1200.jpg");
        list.add("http://seopic.699pic.com/photo/50006/0945.jpg_wh1200.jpg");
        list.add("http://seopic.699pic.com/photo/00040/2066.jpg_wh1200.jpg");
        list.add("http://seopic.699pic.com/photo/00010/8940.jpg_wh1200.jpg");
        list.add("http://seopic.699pic.com/photo/00041/5575.jpg_wh1200.jpg");
        list.add("http://seopic.699pic.com/photo/50007/1912.jpg_wh1200.jpg");
        list.add("http://seopic.699pic.com/photo/50004/2199.jpg_wh1200.jpg");
        list.add("http://seopic.699pic.com/photo/50000/2811.jpg_wh1200.jpg");
        return list;
    }

    private void initTitleBar() {
        titleBar.setButtonEnable(true, false);
        titleBar.setTitle("我分享的视频");
        ViewUtil.setFakeBold(titleBar.mTabTitleBar, true);
        titleBar.setTitleColor(R.color.color_333333);
    }

    private void initRecyclerView() {
        pullToRecyclerView.setLayoutManager(new PTLLinearLayoutManager(1));
        pullToRecyclerView.setAdapter(new VideoListAdapter(this, this, videoList, R.layout.item_share_video_list_activity));
    }

    /**
     * Puts the content inside an html element, followed by a style rule that stretches every
     * iframe to full width and height; for example wrapHtml("<p>a</p>") yields
     * "<html><p>a</p><style>…</style></html>".
     */
    private String wrapHtml(String content) {
        return "<html>" + content + "<style>iframe{width:100%!important;height:100%!important;}</style></html>";
    }

    public class FullscreenChromeClient extends WebChromeClient {

        private Bitmap poster;
        private View   videoView;
    }

    View                       customView;
    WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * webView must be assigned first, because calling setWebChromeClient on a null field throws
     * NullPointerException.
     */
    final void initWebChromeClient() {
        webView.setWebChromeClient(new FullscreenChromeClientFactory(this));
    }

    /**
     * Works on the WebView passed in, which shadows the field of the same name. The zoom-control
     * call is made only above SDK 11 and debugging only from 19; setWebContentsDebuggingEnabled is
     * static, so it covers every WebView in the process.
     */
    private void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true); // 设置支持JavaScript

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        settings.setBuiltInZoomControls(false); // 隐藏缩放工具
        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT > 11) {
            settings.setDisplayZoomControls(false); // 隐藏webkit自带缩放控件
        }
        if (Build.VERSION.SDK_INT >= 19) {
            // 设置开启远程调试模式
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // 如果页面中链接，如果希望点击链接继续在当前browser中响应，而不是新开Android的系统browser中响应该链接，必须覆盖WebViewClient对象
        webView.setWebViewClient(new WebViewClient());
    }

    /**
     * The loading dialog shown here is dismissed in onComplete or onError.
     */
    final void requestVideoList() {
        LoadingDialog.show(this);
        ShareVideoListTask task = new ShareVideoListTask(this, REQUEST_LIST, this);
        task.execute();
    }

    private void initListeners() {
        mEmptyView.setOnClickListener(new EmptyViewClickListener(this));
        pullToRecyclerView.setOnRefreshListener(new ShareRefreshListener(this));
    }

    /**
     * position indexes videoList and must lie between 0 and size - 1, or ArrayList.get throws
     * IndexOutOfBoundsException; the row stays listed until the reload that follows a completed
     * delete.
     */
    final void deleteVideo(int position) {
        new DeleteVideoAction(this, this, videoList.get(position).getID(), REQUEST_DELETE).execute();
    }

    @Override
    public void onComplete(int code) {
        // These steps run for both request codes, so a finished delete also ends any
        // pull-to-refresh in progress and calls setNoMore(false).
        LoadingDialog.dismiss();
        pullToRecyclerView.completeRefresh();
        pullToRecyclerView.setNoMore(false);
        if (code == REQUEST_DELETE) {
            MainThreadToaster.showToast("删除成功！");
            // The reload shows the loading dialog again, and its REQUEST_LIST completion dismisses
            // it.
            reloadVideos();
        }
    }

    private void reloadVideos() {
        // Cleared first because onResult appends, so reloading without this would duplicate
        // rows.
        videoList.clear();
        LoadingDialog.show(this);
        ShareVideoListTask task = new ShareVideoListTask(this, REQUEST_LIST, this);
        task.execute();
    }

    @Override
    public void onError(int code, String error) {
        // A failed list request only dismisses the dialog; videoList and the empty view stay as
        // they were.
        LoadingDialog.dismiss();
        if (code == REQUEST_DELETE) {
            MainThreadToaster.showToast("删除失败！");
        }
    }

    @Override
    public void onResult(Object result, int code) {
        if (code == REQUEST_LIST) {
            // The result must be a ShareVideoList or the cast throws ClassCastException. Items are
            // appended in the order received, and completeRefresh is called only when at least one
            // arrived.
            shareVideoList = (ShareVideoList) result;
            if (shareVideoList.getData() != null && shareVideoList.getData().size() > 0) {
                for (int i = 0; i < shareVideoList.getData().size(); i++) {
                    videoList.add(shareVideoList.getData().get(i));
                }
                pullToRecyclerView.completeRefresh();
            }
            // Runs even for an empty page: after reloadVideos has cleared the list, a result with
            // zero items leaves size 0, so the empty view shows and the list is hidden.
            updateEmptyState();
        }
    }

    /**
     * Leaves exactly one of the two views shown: with three rows the empty view is GONE and the
     * list VISIBLE, with none it is the other way round.
     */
    private void updateEmptyState() {
        mEmptyView.setVisibility(View.GONE);
        if (mEmptyView != null) {
            boolean emptyState = (videoList.size() == 0);
            mEmptyView.setVisibility(emptyState ? View.VISIBLE : View.GONE);
            pullToRecyclerView.setVisibility(emptyState ? View.GONE : View.VISIBLE);
        }
    }
}
