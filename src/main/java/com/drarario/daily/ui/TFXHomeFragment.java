/*
 * Builds the home screen as one RecyclerView holding a single banner row above a two-column video
 * grid, with swipe refresh and page-by-page loading. Each server call is a task reporting back
 * through onResult, onComplete and onError with a CODE_ value: a completed banner request (CODE_0)
 * starts the video page request (CODE_1), whose result replaces videoList and feeds the next-page
 * check in a(...). A locked item is confirmed and sent for unlocking (CODE_4), the reply parsed in
 * onResult and acted on in onComplete with the selection saved at click time; unlocked items open
 * directly after a use-count request (CODE_5).
 */
package com.drarario.daily.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.Navigator;
import com.drarario.daily.R;
import com.drarario.daily.callback.ItemActionListener;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.handler.SafeHandler;
import com.drarario.daily.logic.cache2.DrawerEffortNotifier;
import com.drarario.daily.logic.image.shape.ImageShapeConfig;
import com.drarario.daily.models.entity.TFXBanner;
import com.drarario.daily.models.entity.TFXVideoList;
import com.drarario.daily.request.CollectTfxTask;
import com.drarario.daily.request.RequestBannerAction;
import com.drarario.daily.request.TfxVideoListTask;
import com.drarario.daily.request.UncollectTfxTask;
import com.drarario.daily.request.UnlockTfxTask;
import com.drarario.daily.request.UseTfxCountTask;
import com.drarario.daily.ui.home.TFXBannerAdapter;
import com.drarario.daily.ui.home.TFXVideoAdapter;
import com.drarario.daily.ui.home.TransformFragment;
import com.drarario.daily.util.DeviceUtil;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TFXHomeFragment extends TransformFragment implements RequestCallback, ItemActionListener, com.github.a.a.b_2.e {
    private final static String TAG = "TFXHomeFragment";
    private static final int CODE_0 = 0;//获取page下的banner列表
    private static final int CODE_1 = 1;//获取视频列表
    private static final int CODE_2 = 2;//收藏发布
    private static final int CODE_3 = 3;//取消收藏发布
    private static final int CODE_4 = 4;//支付
    private static final int CODE_5 = 5;//使用次数加1
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout mRefreshlayout;
    @BindView(R.id.rv_video_home)
    RecyclerView rvTFXHome;
    Unbinder unbinder;
    TFXVideoList videoList;
    TFXVideoAdapter videoAdapter;
    private SafeHandler helper;
    private in.srain.cube.image.ImageLoader imageLoader;
    private List<DelegateAdapter.Adapter> adapters;
    private TFXBannerAdapter bannerAdapter;
    private com.github.a.a.b_2 loadMoreAdapter;
    private boolean isTabletDevice = false;
    private String responseCode;
    private String responseMessage;
    /**
     * Set together in onItemClick and read by the CODE_4 branch of onComplete, so they describe
     * the most recent click, even one made before an earlier unlock reply came back.
     */
    private TFXVideoList.DataBean selectedVideo;
    private File selectedFile;
    private ImageView selectedImage;
    private Handler mainHandler;
    int lastPosition;

    /**
     * Page sent with the next CODE_1 request: 1 at start, reset to 1 by reloadVideoList and
     * loadPage, and set to current_page + 1 by a(...).
     */
    int pageNumber = 1;
    /**
     * Items per page for every CODE_1 request except those from loadPage, which passes its own
     * size.
     */
    int pageSize = 9;
    boolean refreshing = false;
    View.OnClickListener clickListener;
    private DrawerEffortNotifier.EmptyDrawerListener eventListener = new TFXEventListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new SafeHandler();
        isTabletDevice = DeviceUtil.isTablet(getHostContext());
        // context must be set by the time onCreate runs. Runnables posted here run on the main
        // thread.
        mainHandler = new Handler(context.getMainLooper());
    }

    @Override
    public View onCreateView(ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(container, savedInstanceState);
        imageLoader = in.srain.cube.image.ImageLoaderFactory.create(getHostContext()).tryToAttachToContainer(this);
        imageLoader.setImageLoadHandler(ImageShapeConfig.getShape("createpostitemshape"));
        View view = LayoutInflater.from(getHostContext()).inflate(R.layout.fragment_tfx_home, null);
        // Binding must come before initRecyclerView, which uses rvTFXHome and mRefreshlayout, and
        // loadInitialData must follow it because it uses the loadMoreAdapter created there.
        unbinder = ButterKnife.bind(this, view);
        initRecyclerView();
        loadInitialData();
        return view;
    }

    private void initRecyclerView() {
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        rvTFXHome.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        rvTFXHome.setRecycledViewPool(recycledViewPool);
        // Keeps up to 10 recycled views of view type 0 in the pool set on this RecyclerView.
        recycledViewPool.setMaxRecycledViews(0, 10);
        // 设置banner
        LinearLayoutHelper bannerLayoutHelper = new LinearLayoutHelper();
        bannerLayoutHelper.setItemCount(1);
        bannerAdapter = new TFXBannerAdapter(context, bannerLayoutHelper);
        // 适配不同的分辨率
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // 取得显示区域高宽
        if (Build.VERSION.SDK_INT < 17) {
            display.getMetrics(metrics);
        } else {
            display.getRealMetrics(metrics);
        }
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        // 设置video list
        GridLayoutHelper videoLayoutHelper = new GridLayoutHelper(2);
        // Side padding and both gaps are 3% of the screen width in whole pixels: on a 1080-pixel
        // screen 1080 * 3 / 100 gives 32, while top and bottom padding stay 12.
        videoLayoutHelper.setPadding(screenWidth * 3 / 100, 12, screenWidth * 3 / 100, 12);
        videoLayoutHelper.setWeights(new float[]{50f, 50f});
        videoLayoutHelper.setVGap(screenWidth * 3 / 100);
        videoLayoutHelper.setHGap(screenWidth * 3 / 100);
        videoLayoutHelper.setAutoExpand(false);
        videoAdapter = new TFXVideoAdapter(context, videoLayoutHelper, screenWidth);
        videoAdapter.setOnItemActionListener(this);

        // List order is display order, banner first and videos after it.
        adapters = new LinkedList<>();
        adapters.add(bannerAdapter);
        adapters.add(videoAdapter);

        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.setAdapters(adapters);
        loadMoreAdapter = com.github.a.a.i.a(delegateAdapter).a(false).a(this).a(rvTFXHome);
        initRefreshLayout();
    }

    /**
     * Runs only once a video page has been received. With current_page 2 of total_pages 5 it sets
     * pageNumber to 3, clears refreshing and requests page 3 of 9 items under CODE_1; at page 5 of
     * 5 it calls refreshAdapter instead. Meta and its pagination must be present, as they are read
     * without null checks.
     */
    @Override
    public void a(com.github.a.a.b_2.a_2 requestHandler) {
        if (videoList != null) {
            TFXVideoList.MetaBean meta = videoList.getMeta();
            if (meta.getPagination().getTotal_pages() > meta.getPagination().getCurrent_page()) {
                pageNumber = meta.getPagination().getCurrent_page() + 1;
                refreshing = false;
                new TfxVideoListTask(context, CODE_1, this, pageNumber, pageSize).execute();
            } else {
                refreshAdapter();
            }
        }
    }

    private void refreshAdapter() {
        // Does nothing until initRecyclerView has created loadMoreAdapter.
        if (loadMoreAdapter != null) {
            loadMoreAdapter.a(false);
            loadMoreAdapter.c(true);
            loadMoreAdapter.a().notifyDataSetChanged();
        }
    }

    private void initRefreshLayout() {
        mRefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_red_dark, android.R.color.holo_purple, android.R.color.holo_green_dark);
        mRefreshlayout.setProgressViewOffset(false, 10, 50);
        // The indicator starts on. Any callback in onResult, onComplete or onError
        // turns it off.
        mRefreshlayout.setRefreshing(true);
        mRefreshlayout.setOnRefreshListener(new TFXRefreshListener(this));
    }

    final void reloadVideoList() {
        // Resets paging and requests the banner. The video list request follows from
        // onComplete for CODE_0.
        if (loadMoreAdapter.e()) {
        } else {
            loadMoreAdapter.a(true);
        }
        pageNumber = 1;
        //加载默认bannner
        RequestBannerAction requestBannerAction = new RequestBannerAction(context, CODE_0, this);
        requestBannerAction.execute();
    }

    /**
     * Starts the banner request; if the indicator switched on in initRefreshLayout is still
     * showing once the request has been started, it is turned off here and the inner check runs.
     */
    private void loadInitialData() {
        //加载默认bannner
        RequestBannerAction requestBannerAction = new RequestBannerAction(context, CODE_0, this);
        requestBannerAction.execute();
        if (dismissRefreshing()) {
            if (loadMoreAdapter.e()) {
            } else {
                loadMoreAdapter.a(true);
            }
        }
    }

    /**
     * Returns true only when it had to turn the indicator off, and false when it was already off.
     */
    private boolean dismissRefreshing() {
        boolean dismissed = false;
        if (mRefreshlayout.isRefreshing()) {
            mRefreshlayout.setRefreshing(false);
            dismissed = true;
        }
        return dismissed;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (titleBar != null) {
            titleBar.setRightClickListener(new TFXRightClickListener(this));
            // 监听标题栏布局完成
            titleBar.getViewTreeObserver().addOnGlobalLayoutListener(new TFXLayoutListener(this));
            titleBar.setButtonEnable(true, true);
            titleBar.setSearchButtonEnable(true);
            titleBar.setTitleIcon(R.drawable.toyfx);
            titleBar.setTitle("");
            ViewUtil.setFakeBold(titleBar.mTabTitleBar, true);
            titleBar.setTitleColor(R.color.color_262626);
            titleBar.setLeftImageRes(R.drawable.material_category_icon);
            titleBar.setLeftClickListener(new TFXLeftClickListener(this));
            titleBar.setRightImageRes(R.drawable.ic_toyfx_action_remote);
            titleBar.setRightClickListener(new TFXRemoteClickListener(this));
            // search box button
            titleBar.setSearchButtonClickListener(new TFXSearchClickListener(this));
        }
        // listeners
        DrawerEffortNotifier.getInstance().addDrawerListener(eventListener);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // listeners
        if (eventListener != null) {
            DrawerEffortNotifier.getInstance().removeDrawerListener(eventListener);
        }
    }

    @Override
    protected void onPrepare() {
    }

    @Override
    public void onResult(final Object result, int code) {
        // Turned off first for every code, including results that match no branch below.
        mRefreshlayout.setRefreshing(false);
        if (CODE_0 == code) {
            TFXBanner bannerList = (TFXBanner) result;
            if (bannerList != null) {
                bannerAdapter.setData(bannerList.getData());
                bannerAdapter.notifyDataSetChanged();
            }
        } else if (CODE_1 == code) {
            // Each page replaces videoList instead of adding to it, so the pagination read by
            // a(...) is that of the latest page. The runnable runs on the main thread one second
            // later, and only when a page arrived.
            videoList = (TFXVideoList) result;
            if (videoList != null) {
                mainHandler.postDelayed(new ScrollToTopRunnable(this), 1000l);
            }
        } else if (CODE_4 == code) {
            // Unlock data is stored here and read in onComplete for CODE_4, so it must arrive
            // first. A parse failure leaves them null.
            responseCode = null;
            responseMessage = null;
            try {
                // String.valueOf turns a null result into "null", which JSONObject rejects with
                // JSONException; a reply with code but no message leaves responseCode set and
                // responseMessage null, and either case fails the check in onComplete.
                JSONObject json = new JSONObject(String.valueOf(result));
                responseCode = json.getString("code");
                responseMessage = json.getString("message");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onComplete(int code) {
        mRefreshlayout.setRefreshing(false);
        if (code == CODE_0) {
            refreshing = false;
            // Uses the current pageNumber, which is 1 both on first load and after
            // reloadVideoList. A failed banner request goes to onError instead, so no video
            // request follows it.
            TfxVideoListTask taskTop = new TfxVideoListTask(context, CODE_1, this, pageNumber, pageSize);
            taskTop.execute();
        } else if (code == CODE_2) {
            MainThreadToaster.showToast(R.string.tf_favorite_success);
        } else if (code == CODE_3) {
            MainThreadToaster.showToast(R.string.tf_favorite_cancel);
        } else if (code == CODE_4) {
            // Unlock counts as successful only for code "200" with message "OK". Anything else
            // sends the user to recharge. It relies on the selection saved in onItemClick.
            if ("200".equals(responseCode) && "OK".equals(responseMessage)) {
                // The use count is bumped under CODE_5 before the player opens, and types other
                // than "video" and "gif" open nothing. CODE_5 replies match no branch in these
                // callbacks, so they only turn the indicator off.
                selectedImage.setImageResource(R.drawable.btn_shiyong);
                MainThreadToaster.showToast(R.string.tf_unlocked);
                UseTfxCountTask useTfxCountTask = new UseTfxCountTask(context, CODE_5, this, selectedVideo.getID());
                useTfxCountTask.execute();
                if ("video".equals(selectedVideo.getType())) {
                    // context must be an Activity for this cast to succeed.
                    Navigator.openVideoPlayer((Activity) context, selectedVideo, selectedFile, "TFXHomeFragment");
                } else if ("gif".equals(selectedVideo.getType())) {
                    Navigator.openGifPlayer((Activity) context, selectedVideo, "", "");
                }
            } else {
                MainThreadToaster.showToast(R.string.tf_diamond_balance);
                Intent intent = new Intent(context, RechargeActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onError(int code, String error) {
        mRefreshlayout.setRefreshing(false);
        // Codes 0 to 3 show the same error toast, a failed unlock is treated like a low balance
        // and opens RechargeActivity, and a failed CODE_5 request shows nothing.
        if (code == CODE_0) {
            MainThreadToaster.showToast(R.string.tf_toast_request_error);
        } else if (code == CODE_1) {
            MainThreadToaster.showToast(R.string.tf_toast_request_error);
        } else if (code == CODE_2) {
            MainThreadToaster.showToast(R.string.tf_toast_request_error);
        } else if (code == CODE_3) {
            MainThreadToaster.showToast(R.string.tf_toast_request_error);
        } else if (code == CODE_4) {
            MainThreadToaster.showToast(R.string.tf_diamond_balance);
            Intent intent = new Intent(context, RechargeActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(View view, int position, File file, TFXVideoList.DataBean video) {
        selectedFile = file;
        selectedImage = (ImageView) view;
        selectedVideo = video;
        if (video.isUnlock()) {
            UseTfxCountTask useTfxCountTask = new UseTfxCountTask(context, CODE_5, this, video.getID());
            useTfxCountTask.execute();
            if ("video".equals(video.getType())) {
                Navigator.openVideoPlayer((Activity) context, video, selectedFile, "TFXHomeFragment");
            } else if ("gif".equals(video.getType())) {
                Navigator.openGifPlayer((Activity) context, video, "", "");
            }
        } else {
            showUnlockDialog(video.getID());
        }
    }

    /**
     * Confirming closes the dialog and then sends the unlock request for the captured id;
     * cancelling only closes it.
     */
    private void showUnlockDialog(final long videoId) {
        final CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
        builder.setMessageRes(R.string.tf_dialog_unlocked);
        builder.setPositiveButtonRes(R.string.tf_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                requestUnlock(videoId);
            }
        });
        builder.setNegativeButtonRes(R.string.tf_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    private void requestUnlock(long videoId) {
        UnlockTfxTask unlockTfxTask = new UnlockTfxTask(context, CODE_4, this, videoId);
        unlockTfxTask.execute();
    }

    @Override
    public void onSendClick(View view, int position, TFXVideoList.DataBean video) {
        Navigator.sendVideoToRemote(video);
    }

    @Override
    public void onFavoriteClick(View view, int position, TFXVideoList.DataBean video) {
        // The selected state flips before the request is sent; the CODE_2 and CODE_3 callbacks
        // only show toasts and never change it back.
        if (view.isSelected()) {
            view.setSelected(false);
            UncollectTfxTask uncollectTfxTask = new UncollectTfxTask(context, this, CODE_3, video.getID());
            uncollectTfxTask.execute();
        } else {
            view.setSelected(true);
            CollectTfxTask collectTfxTask = new CollectTfxTask(context, this, CODE_2, video.getID());
            collectTfxTask.execute();
        }
    }

    /**
     * Starts over at page 1 with the caller's page size and marks refreshing true; the pageSize
     * field stays 9, so a later a(...) call still asks for pages of 9.
     */
    private void loadPage(int pageSize) {
        refreshing = true;
        pageNumber = 1;
        TfxVideoListTask taskLine = new TfxVideoListTask(context, CODE_1, this, pageNumber, pageSize);
        taskLine.execute();
        if (loadMoreAdapter.e()) {
        } else {
            loadMoreAdapter.a(true);
        }
    }
}
