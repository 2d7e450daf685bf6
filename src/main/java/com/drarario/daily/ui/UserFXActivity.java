/*
 * Shows one of two personal lists, chosen by the intent's "action" extra: unlocked items
 * (ACTION_LOCAL_VIDEO) or favourites (ACTION_LIKED), both in the same paged two-column grid. The
 * action decides how the title bar is set up, which loader fetches the first and later pages, and
 * which request code the replies carry. Replies arrive through RequestCallback: onResult fills the
 * adapter or stores an unlock reply's code and message, and onComplete then acts on the unlock.
 * Taps open, unlock, favourite or send items, and the last tapped item is kept in fields for the
 * unlock flow.
 */
package com.drarario.daily.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.Navigator;
import com.drarario.daily.R;
import com.drarario.daily.callback.ItemActionListener;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.models.entity.TFXVideoList;
import com.drarario.daily.request.CollectTfxTask;
import com.drarario.daily.request.UncollectTfxTask;
import com.drarario.daily.request.UnlockTfxTask;
import com.drarario.daily.request.UseTfxCountTask;
import com.drarario.daily.request.UserFavoritesLoader;
import com.drarario.daily.request.UserUnlockTfxLoader;
import com.drarario.daily.view.TitleBar;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFXActivity extends BaseFragmentActivity implements RequestCallback, ItemActionListener, com.github.a.a.b_2.e {
    private static final String TAG = "UserFXActivity";
    /**
     * Values of the "action" extra. Any other value, including the default 0, leaves the title
     * unset and sends no list request, so the list stays empty.
     */
    public static final int ACTION_LOCAL_VIDEO = 0x01;
    public static final int ACTION_LIKED = 0x02;

    /**
     * No callback branch handles ACTION_DETAIL, so replies to the use-count request only stop the
     * refresh spinner.
     */
    private static final int ACTION_LOAD_LIST = 0;
    private static final int ACTION_DETAIL = 1;
    private static final int ACTION_UNLOCK = 2;
    private static final int ACTION_FAVORITE = 3;
    private static final int ACTION_UNFAVORITE = 4;
    private static final int ACTION_RETRY = 5;

    /**
     * Set by onResult from an unlock reply and read by onComplete. If parsing throws, whatever was
     * not yet assigned keeps its earlier value, which is null before the first unlock.
     */
    private String code;
    private String message;
    /**
     * Read once in onCreate. It must be set before initTitle and loadFirstPage, which both branch
     * on it.
     */
    private int action;

    private View emptyView;

    /**
     * The three fields below hold the last tapped item, so that onComplete can change its image
     * and open it after a successful unlock.
     */
    private File cachedFile;
    private ImageView clickedImage;
    private TFXVideoList.DataBean selectedData;
    /**
     * Last page received from either loader. a(...) reads its pagination, and it is null until the
     * first reply arrives.
     */
    private TFXVideoList videoList;
    /**
     * true when the page being applied replaces the list, false when it is appended.
     */
    private boolean firstPage = false;
    /**
     * Page being requested. onResult compares it with 1, so it must be set before each request is
     * sent.
     */
    int pageIndex = 1;
    int pageSize = 9;
    private UserUnlockTFXAdapter videoAdapter;
    private List<DelegateAdapter.Adapter> adapterList;
    private com.github.a.a.b_2 delegateHelper;

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.rv_video_use_count)
    RecyclerView mRecyclerView;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout mRefreshlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_user_fx);
        // Binding must follow setContentView so the @BindView fields resolve against this layout.
        ButterKnife.bind(this);
        final Intent intent = getIntent();
        if (null != intent) {
            action = intent.getIntExtra("action", 0x00);
        }
        // Order matters: setupRecyclerView assigns delegateHelper and emptyView, which
        // loadFirstPage and bindEmptyViewClick then use.
        initTitle();
        setupRecyclerView();
        loadFirstPage();
        bindEmptyViewClick();
    }

    private void initTitle() {
        if (action == ACTION_LOCAL_VIDEO) {
            // Only the unlocked list gets a right-side image and text in the title bar.
            mTitleBar.setButtonEnable(true, true);
            mTitleBar.setRightImageRes(R.drawable.local_video_icon);
            mTitleBar.setRightTextRes(getResources().getString(R.string.s_local_video));
            mTitleBar.setTitle(getResources().getString(R.string.tf_user_unlocked));

        } else if (action == ACTION_LIKED) {
            mTitleBar.setButtonEnable(true, false);
            mTitleBar.setTitle(getResources().getString(R.string.tf_user_item_liked));
        }
        ViewUtil.setFakeBold(mTitleBar.mTabTitleBar, true);
        mTitleBar.setTitleColor(R.color.color_333333);
        mTitleBar.setRightClickListener(new UserFXClickListener2(this));
    }

    private void setupRecyclerView() {
        // emptyView is looked up here, before bindEmptyViewClick and updateEmptyState use it.
        emptyView = findViewById(R.id.id_empty_view);

        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(context);
        mRecyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        mRecyclerView.setRecycledViewPool(recycledViewPool);
        // Keeps up to 10 recycled views of view type 0 in this activity's own pool.
        recycledViewPool.setMaxRecycledViews(0, 10);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        // getRealMetrics exists from API 17 and includes system decorations. Older versions fall
        // back to getMetrics.
        if (android.os.Build.VERSION.SDK_INT < 17)
            display.getMetrics(displayMetrics);
        else
            display.getRealMetrics(displayMetrics);

        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        GridLayoutHelper gridLayoutHelper;
        gridLayoutHelper = new GridLayoutHelper(2);
        // Side padding and both gaps are 3% of the screen width, using integer division: on a
        // 720-pixel screen, 3 * 720 / 100 = 21 pixels. Top and bottom padding are a fixed 12
        // pixels.
        gridLayoutHelper.setPadding(3 * screenWidth / 100, 12, 3 * screenWidth / 100, 12);
        gridLayoutHelper.setWeights(new float[] {50f, 50f});
        gridLayoutHelper.setVGap(3 * screenWidth / 100);
        gridLayoutHelper.setHGap(3 * screenWidth / 100);
        // A lone item in the last row keeps its half width instead of stretching.
        gridLayoutHelper.setAutoExpand(false);

        videoAdapter = new UserUnlockTFXAdapter(context, gridLayoutHelper, screenWidth);
        videoAdapter.setListener(this);

        adapterList = new LinkedList<>();
        adapterList.add(videoAdapter);

        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        delegateAdapter.setAdapters(adapterList);
        // delegateHelper has to be assigned here, before loadFirstPage calls it without a null
        // check.
        this.delegateHelper = com.github.a.a.i.a(delegateAdapter).a(false).a(this).a(this.mRecyclerView);
        setupRefreshLayout();
    }

    private void updateEmptyState() {
        // Shows the empty view in place of the list when the adapter has no items. The refresh
        // layout is hidden with the list, so pull-to-refresh can't be used while the list is
        // empty.
        emptyView.setVisibility(View.GONE);
        if (null != emptyView && null != videoAdapter) {
            boolean empty = (videoAdapter.getItemCount() == 0);
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            mRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
            mRefreshlayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }

    private void setupRefreshLayout() {
        mRefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_red_dark, android.R.color.holo_purple, android.R.color.holo_green_dark);
        mRefreshlayout.setProgressViewOffset(false, 10, 50);
        // The spinner shows during the first page load, and onComplete or onError turns it off.
        mRefreshlayout.setRefreshing(true);
        mRefreshlayout.setOnRefreshListener(new UserFXRefreshListener(this));
    }

    /**
     * Restarts at page 1 with the loader matching action. onResult treats page 1 as a full
     * replace.
     */
    final void loadFirstPage() {
        pageIndex = 1;
        if (action == ACTION_LOCAL_VIDEO) {
            // Only the unlocked-items request sends pageSize. The favourites loader below uses
            // code 5, equal to ACTION_RETRY, so its results arrive in the ACTION_RETRY branch of
            // onResult.
            new UserUnlockTfxLoader(activity, ACTION_LOAD_LIST, this, pageIndex,pageSize).execute();
        } else if (action == ACTION_LIKED) {
            new UserFavoritesLoader(activity, 5, this, pageIndex).execute();
        }

        if (!delegateHelper.e()) {
            delegateHelper.a(true);
        }
    }

    private void bindEmptyViewClick() {
        emptyView.setOnClickListener(new UserFXRefreshClickListener(this));
    }

    @Override
    public void onItemClick(View image, int type, File file, TFXVideoList.DataBean data) {
        cachedFile = file;
        clickedImage = (ImageView) image;
        selectedData = data;
        if (data.isUnlock()){
            new UseTfxCountTask(activity, ACTION_DETAIL, this, data.getID()).execute();
            if ("video".equals(data.getType())) {
                Navigator.openVideoPlayer(this, data,cachedFile,"UserFXActivity");
            }else if ("gif".equals(data.getType())) {
                Navigator.openGifPlayer(this, data, "", "");
            }
        } else {
            showUnlockDialog(data.getID());
        }
    }

    private void showUnlockDialog(long id){
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
        builder.setMessageRes(R.string.tf_dialog_unlocked);
        builder.setPositiveButtonRes(R.string.tf_confirm, new UserFXDeleteConfirmListener(this,id));
        builder.setNegativeButtonRes(R.string.tf_cancel, new UserFXDialogDismissListener(this));
        builder.create().show();
    }

    /**
     * The reply is parsed in onResult and acted on in onComplete, both under ACTION_UNLOCK. A
     * failure opens recharge from onError.
     */
    final void unlockItem(long id) {
        new UnlockTfxTask(activity, ACTION_UNLOCK,this, id).execute();
    }

    @Override
    public void onSendClick(View anchor, int type, TFXVideoList.DataBean data) {
        Navigator.sendSearchToDevice(data,this);
    }

    @Override
    public void onFavoriteClick(View anchor, int type, TFXVideoList.DataBean data) {
        // The anchor's selected state is flipped before the request is sent. onError only shows a
        // toast, so the state stays flipped after a failed request.
        if (anchor.isSelected()) {
            anchor.setSelected(false);
            new UncollectTfxTask(activity, this, ACTION_UNFAVORITE, data.getID()).execute();
        } else {
            anchor.setSelected(true);
            new CollectTfxTask(activity, this, ACTION_FAVORITE, data.getID()).execute();
        }
    }

    @Override
    public void a(com.github.a.a.b_2.a_2 loadMore) {
        if (videoList != null) {
            TFXVideoList.MetaBean pagination = videoList.getMeta();
            if (pagination.getPagination().getTotal_pages() > pagination.getPagination().getCurrent_page()) {
                if (!delegateHelper.e()) {
                    delegateHelper.a(true);
                }
                pageIndex = pagination.getPagination().getCurrent_page() + 1;
                firstPage = false;
                if (action == ACTION_LIKED) {
                    new UserFavoritesLoader(activity, 5, this, pageIndex).execute();
                } else {
                    new UserUnlockTfxLoader(activity, ACTION_LOAD_LIST, this, pageIndex, pageSize).execute();
                }
            } else {
                finishLoadMore();
            }
        }
    }

    private void finishLoadMore() {
        if (delegateHelper != null) {
            delegateHelper.a(false);
            delegateHelper.c(true);
            delegateHelper.a().notifyDataSetChanged();
        }
    }

    @Override
    public void onResult(Object o, int i) {
        if (i == ACTION_LOAD_LIST) {
            videoList = (TFXVideoList) o;
            if (null != videoList) {
                if (pageIndex == 1) {
                    firstPage = true;
                    videoAdapter.setVideos(videoList,firstPage);
                    videoAdapter.notifyDataSetChanged();
                } else {
                    videoAdapter.setVideos(videoList,firstPage);
                    videoAdapter.notifyNewItemsInserted();
                }
            }
            updateEmptyState();
        } else if (i == ACTION_RETRY) {
            videoList = (TFXVideoList) o;
            if (null != videoList) {
                if (pageIndex == 1) {
                    firstPage = true;
                    videoAdapter.setVideos(videoList, firstPage);
                    videoAdapter.notifyDataSetChanged();
                } else {
                    videoAdapter.setVideos(videoList, firstPage);
                    videoAdapter.notifyNewItemsInserted();
                }
            }
            updateEmptyState();
        } else if (i == ACTION_UNLOCK) {
            try {
                // The unlock reply's string form is parsed as JSON holding "code" and "message". A
                // parse error is only logged.
                JSONObject jsonObject = new JSONObject(String.valueOf(o));
                code = jsonObject.getString("code");
                message = jsonObject.getString("message");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onComplete(int type) {
        // Runs for every request code, including list loads and the use count.
        mRefreshlayout.setRefreshing(false);
        if (type == ACTION_FAVORITE){
            MainThreadToaster.showToast(R.string.tf_favorite_success);
        }else if(type == ACTION_UNFAVORITE){
            MainThreadToaster.showToast(R.string.tf_favorite_cancel);
        }else if(type == ACTION_UNLOCK){
            // Needs code and message from onResult for this unlock. Anything but exactly "200"
            // and "OK" opens recharge.
            if (code.equals("200")&& message.equals("OK")) {
                // Changes the tapped image, then reports a use and opens the player the same way
                // onItemClick does for an already unlocked item.
                clickedImage.setImageResource(R.drawable.btn_shiyong);
                MainThreadToaster.showToast(R.string.tf_unlocked);
                new UseTfxCountTask(activity, ACTION_DETAIL, this, selectedData.getID()).execute();
                if ("video".equals(selectedData.getType())) {
                    Navigator.openVideoPlayer(this, selectedData, cachedFile, "UserFXActivity");
                } else if ("gif".equals(selectedData.getType())) {
                    Navigator.openGifPlayer(this, selectedData, "", "");
                }
            }else {
                MainThreadToaster.showToast(R.string.tf_diamond_balance);
                startActivity(new Intent(activity, RechargeActivity.class));
            }
        }
    }

    @Override
    public void onError(int i, String s) {
        mRefreshlayout.setRefreshing(false);
        if (i == ACTION_LOAD_LIST) {
            MainThreadToaster.showToast(R.string.tf_toast_request_error);
        }else if (i == ACTION_RETRY ){
            MainThreadToaster.showToast(R.string.tf_toast_request_error);
        }else if(i == ACTION_UNLOCK ) {
            MainThreadToaster.showToast(R.string.tf_diamond_balance);
            startActivity(new Intent(activity, RechargeActivity.class));
        }else if(i == ACTION_FAVORITE) {
            MainThreadToaster.showToast(R.string.tf_toast_request_error);
        }else if(i == ACTION_UNFAVORITE) {
            MainThreadToaster.showToast(R.string.tf_toast_request_error);
        }
    }
}
