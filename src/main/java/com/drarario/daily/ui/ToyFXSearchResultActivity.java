/*
 * Runs a search for a title and shows the results in a paged two-column grid, where the user can
 * open, unlock, favourite or send each result. onCreate reads the title, builds the grid inside a
 * single delegate adapter, sends the first-page request and wires the empty view. Later pages are
 * requested from a(...), using the current_page of the last SearchList received. Replies arrive
 * through RequestCallback: onResult stores list data or an unlock reply, and onComplete acts on
 * that reply afterwards. The fields cachedFile, clickedImage and selectedData hold the last tapped
 * item, so the unlock flow can open it once the server answers.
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
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.SearchItemActionListener;
import com.drarario.daily.models.entity.SearchList;
import com.drarario.daily.request.CollectTfxTask;
import com.drarario.daily.request.SearchTfxListTask;
import com.drarario.daily.request.UncollectTfxTask;
import com.drarario.daily.request.UnlockTfxTask;
import com.drarario.daily.request.UseTfxCountTask;
import com.drarario.daily.view.TitleBar;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search results for the title passed in the launching intent, shown as a two-column grid that
 * loads more pages on scroll. Every request carries one of the ACTION_ codes below, and onResult,
 * onComplete and onError branch on that code.
 */
public class ToyFXSearchResultActivity extends BaseFragmentActivity implements RequestCallback,
        SearchItemActionListener, com.github.a.a.b_2.e {
    private static final String TAG = "SearchResultActivity";

    /**
     * No callback branch handles ACTION_DETAIL, so replies to the use-count request only stop the
     * refresh spinner in onComplete.
     */
    private static final int ACTION_LOAD_LIST = 0;
    private static final int ACTION_DETAIL = 1;
    private static final int ACTION_UNLOCK = 2;
    private static final int ACTION_FAVORITE = 3;
    private static final int ACTION_UNFAVORITE = 4;
    private static final int ACTION_RETRY = 5;

    /**
     * Taken from the intent's "title" extra and sent unchanged with every page request; it stays
     * null if the activity has no intent.
     */
    private String title;
    /**
     * Last page received. a(...) reads its pagination to pick the next page, and it is null until
     * the first reply, so no further page is requested before then.
     */
    private SearchList searchList;
    private SearchResultAdapter resultAdapter;
    private List<DelegateAdapter.Adapter> adapterList;
    private com.github.a.a.b_2 delegateHelper;

    private View emptyView;

    /**
     * The three fields below hold the item last tapped in onItemClick, so that onComplete can
     * change its image and open the player once an unlock succeeds.
     */
    private File cachedFile;
    private ImageView clickedImage;
    private SearchList.DataBean selectedData;
    /**
     * Set by onResult from an unlock reply and read by onComplete. If parsing throws, whatever was
     * not yet assigned keeps its earlier value, which is null before the first unlock.
     */
    private String code;
    private String message;
    private RecommendHintAdapter recommendAdapter;
    /**
     * Passed to the adapter with each page: true when the page replaces the list, false when it is
     * appended.
     */
    private boolean firstPage = false;
    /**
     * Page being requested. onResult compares it with 1 to choose between replace and append, so
     * it must be set before each request is sent.
     */
    int pageIndex = 1;
    int pageSize = 9;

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
        setContentView(R.layout.activity_search_result);
        // Binding must follow setContentView so the three @BindView fields resolve against this
        // layout, and every setup step after this uses them.
        ButterKnife.bind(this);

        // Order matters: setupRecyclerView creates delegateHelper, which loadFirstPage calls
        // without a null check, and initTitle finds emptyView, which bindEmptyViewClick needs.
        initTitle();
        setupRecyclerView();
        loadFirstPage();
        bindEmptyViewClick();
    }

    private void initTitle() {
        final Intent intent = getIntent();
        if (null != intent) {
            title = intent.getStringExtra("title");
        }
        mTitleBar.setButtonEnable(true, false);
        mTitleBar.setTitle(title);
        emptyView = findViewById(R.id.id_empty_view);
    }

    private void setupRecyclerView() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        // getRealMetrics exists from API 17 and includes system decorations such as the navigation
        // bar. getMetrics, used on older versions, reports only the app's usable area.
        if (Build.VERSION.SDK_INT < 17)
            display.getMetrics(displayMetrics);
        else
            display.getRealMetrics(displayMetrics);

        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(context);
        mRecyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        mRecyclerView.setRecycledViewPool(recycledViewPool);
        // Keeps up to 10 recycled views of view type 0 in this activity's own pool.
        recycledViewPool.setMaxRecycledViews(0, 10);
        GridLayoutHelper gridLayoutHelper;

        // Video adapter setup
        gridLayoutHelper = new GridLayoutHelper(2);
        // Side padding and both gaps are 3% of the screen width, using integer division: on a
        // 1080-pixel screen, 3 * 1080 / 100 = 32 pixels. Top and bottom padding are a fixed 12
        // pixels.
        gridLayoutHelper.setPadding(3 * screenWidth / 100, 12, 3 * screenWidth / 100, 12);
        // Equal weights split the row into two columns of the same width.
        gridLayoutHelper.setWeights(new float[] {50f, 50f});
        gridLayoutHelper.setVGap(3 * screenWidth / 100);
        gridLayoutHelper.setHGap(3 * screenWidth / 100);
        // With auto-expand off, a lone item in the last row keeps its half width instead of
        // stretching across the row.
        gridLayoutHelper.setAutoExpand(false);
        resultAdapter = new SearchResultAdapter(context, gridLayoutHelper, screenWidth);
        resultAdapter.setItemListener(this);

        adapterList = new LinkedList<>();
        adapterList.add(resultAdapter);
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        delegateAdapter.setAdapters(adapterList);
        // delegateHelper has to be assigned here, before loadFirstPage runs in onCreate.
        this.delegateHelper = com.github.a.a.i.a(delegateAdapter).a(false).a(this).a(this.mRecyclerView);
        setupRefreshLayout();
    }

    private void setupRefreshLayout() {
        mRefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_red_dark, android.R.color.holo_purple, android.R.color.holo_green_dark);
        // The spinner starts 10 pixels from the top and comes to rest at 50. false turns off
        // scaling of the spinner.
        mRefreshlayout.setProgressViewOffset(false, 10, 50);
        // The spinner shows during the first page load, and onComplete turns it off.
        mRefreshlayout.setRefreshing(true);
        mRefreshlayout.setOnRefreshListener(new SearchResultRefreshListener(this));
    }

    /**
     * Always restarts at page 1. onResult treats pageIndex 1 as a full replace rather than an
     * append.
     */
    final void loadFirstPage() {
        pageIndex = 1;
        new SearchTfxListTask(this, ACTION_LOAD_LIST, this, title, pageIndex).execute();
        if (!delegateHelper.e()) {
            delegateHelper.a(true);
        }
    }

    private void bindEmptyViewClick() {
        emptyView.setOnClickListener(new SearchResultRefreshClickListener(this));
    }

    @Override
    public void a(com.github.a.a.b_2.a_2 loadMore) {
        if (searchList != null) {
            SearchList.MetaBean pagination = searchList.getMeta();
            if (pagination.getPagination().getTotal_pages() > pagination.getPagination().getCurrent_page()) {
                if (!delegateHelper.e()) {
                    delegateHelper.a(true);
                }
                // The next page is derived from the reply's current_page, not by incrementing
                // pageIndex.
                pageIndex = pagination.getPagination().getCurrent_page() + 1;
                // Marks the coming reply as an append. onResult also chooses by pageIndex, which
                // is now above 1.
                firstPage = false;
                new SearchTfxListTask(this, ACTION_LOAD_LIST, this, title, pageIndex).execute();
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
    public void onItemClick(View image, int type, File file, SearchList.DataBean data) {
        cachedFile = file;
        clickedImage = (ImageView) image;
        selectedData = data;
        if (data.isUnlock()){
            new UseTfxCountTask(activity, ACTION_DETAIL, this, data.getID()).execute();
            if ("video".equals(data.getType())) {
                Navigator.openVideoPlayer(this, data,cachedFile,"SearchResultActivity");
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
        builder.setPositiveButtonRes(R.string.tf_confirm, new SearchResultDeleteConfirmListener(this,id));
        builder.setNegativeButtonRes(R.string.tf_cancel, new SearchResultDialogDismissListener(this));
        builder.create().show();
    }

    /**
     * The reply to this request is parsed in onResult and acted on in onComplete, both under
     * ACTION_UNLOCK. A failure opens recharge from onError.
     */
    final void unlockItem(long id) {
        new UnlockTfxTask(activity, ACTION_UNLOCK,this, id).execute();
    }

    @Override
    public void onSendClick(View anchor, int type, SearchList.DataBean data) {
        Navigator.sendSearchToDevice(data,this);
    }

    @Override
    public void onFavoriteClick(View anchor, int type, SearchList.DataBean data) {
        // The anchor's selected state is the only record of favourite status here. It is flipped
        // before the request is sent, and onError only shows a toast, so the state stays flipped
        // after a failed request.
        if (anchor.isSelected()) {
            anchor.setSelected(false);
            new UncollectTfxTask(activity, this, ACTION_UNFAVORITE, data.getID()).execute();
        } else {
            anchor.setSelected(true);
            new CollectTfxTask(activity, this, ACTION_FAVORITE, data.getID()).execute();
        }
    }

    @Override
    public void onComplete(int type) {
        // Runs for every request code, including the list load and the use count.
        mRefreshlayout.setRefreshing(false);
        if (type == ACTION_FAVORITE){
            MainThreadToaster.showToast(R.string.tf_favorite_success);
        }else if(type == ACTION_UNFAVORITE){
            MainThreadToaster.showToast(R.string.tf_favorite_cancel);
        }else if(type == ACTION_UNLOCK){
            // Reads code and message stored by onResult for the same unlock request. Only an
            // exact "200" with "OK" counts as unlocked. Any other response shows the balance
            // message and opens recharge.
            if (code.equals("200")&& message.equals("OK")) {
                // Changes the tapped image, then reports a use and opens the player the same way
                // onItemClick does for an already unlocked item.
                clickedImage.setImageResource(R.drawable.btn_shiyong);
                MainThreadToaster.showToast(R.string.tf_unlocked);
                new UseTfxCountTask(activity, ACTION_DETAIL, this, selectedData.getID()).execute();
                if ("video".equals(selectedData.getType())) {
                    Navigator.openVideoPlayer(this, selectedData,cachedFile,"SearchResultActivity");
                }else if ("gif".equals(selectedData.getType())) {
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

    @Override
    public void onResult(Object o, int i) {
        // Page 1 replaces the adapter's data with a full refresh. Later pages are passed with
        // firstPage false and announced through notifyItemsAppended. A null reply leaves the
        // adapter untouched but also clears searchList, so a(...) requests nothing more. The empty
        // state is updated in every case.
        if (i == ACTION_LOAD_LIST) {
            searchList = (SearchList) o;
            if (null != searchList) {
                if (pageIndex == 1) {
                    firstPage = true;
                    resultAdapter.setData(searchList,firstPage);
                    resultAdapter.notifyDataSetChanged();
                } else {
                    resultAdapter.setData(searchList,firstPage);
                    resultAdapter.notifyItemsAppended();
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

    /**
     * Shows the empty view in place of the list when the adapter has no items. The refresh layout
     * is hidden along with the list, so pull-to-refresh can't be used while the result is empty.
     */
    private void updateEmptyState() {
        emptyView.setVisibility(View.GONE);
        if (null != emptyView && null != resultAdapter) {
            boolean empty = (resultAdapter.getItemCount() == 0);
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            mRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
            mRefreshlayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }
}
