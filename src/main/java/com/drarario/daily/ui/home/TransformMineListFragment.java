/*
 * Shows one tag's list of efforts in a ListView inside a SwipeToLoadLayout, with a RootHeaderView
 * as the list header and an EffortsAdapter supplying the rows. When the view is built,
 * getPullDirection is posted to run 10 ms later. It restores cached efforts from OfflineTagCache
 * under getUKey(), and on tablets it goes on to loadInitData. Pull to refresh and load more both
 * call the parent's requestTransformsData. Results come back through onEffortsLoaded or
 * onRequestError, and both end in notifyRefreshComplete, which stops the swipe spinners and
 * updates a debug post count. View fields are set to null in onDestroyView, so callbacks that can
 * arrive later check them for null.
 */
package com.drarario.daily.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.drarario.daily.api.toyfx.model.Effort;
import com.drarario.daily.api.toyfx.model.EffortsResult;
import com.drarario.daily.api.toyfx.model.TransformEfforts;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.handler.SafeHandler;
import com.drarario.daily.logic.cache.OfflineTagCache;
import com.drarario.daily.logic.cache2.FavoriteStore;
import com.drarario.daily.logic.config.ConfigLogic;
import com.drarario.daily.logic.image.shape.ImageShapeConfig;
import com.drarario.daily.logic.tag.CrTagManager;
import com.drarario.daily.logic.user.InteractionManager;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.ui.ViewUtil;
import com.drarario.daily.ui.header.HeaderParam;
import com.drarario.daily.ui.header.RootHeaderView;
import com.drarario.daily.ui.home.adapter.EffortsAdapter;
import com.drarario.daily.util.DeviceUtil;
import com.drarario.daily.util.Logger;
import com.drarario.daily.view.LoadStatusContainer;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import in.srain.cube.app.lifecycle.LifeCycleComponent;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;

public class TransformMineListFragment extends TransformUIFragment {
    final static String TAG = TransformMineListFragment.class.getSimpleName();
    private ListView listView;
    RootHeaderView headerView;
    protected SwipeToLoadLayout swipeLayout;
    View pullHeaderView;
    EffortsAdapter adapter;

    /**
     * Filled only in debug builds by updatePostCountText.
     */
    private TextView debugInfoView;
    private ImageLoader imageLoader;

    /**
     * True only on tablets, where it lets getPullDirection go on to loadInitData after restoring
     * the cache.
     */
    private boolean needInitData = false;

    private SafeHandler taskHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before any view exists, because notifyRefreshComplete may post to it before the
        // view. It is cleared in onDestroyView and set to null only in onDestroy.
        taskHandler = new SafeHandler();

        // Set once per fragment instance, so it survives the view being destroyed and rebuilt.
        needInitData = DeviceUtil.isTablet(getHostContext());

        // Registered for the life of the fragment, not the view, and paired with
        // removeClearListener in onDestroy.
        OfflineTagCache.getInstance().addClearListener(cacheListener);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected int getLayoutId() {
        /*
         * Fragment的布局
         */
        return com.drarario.daily.R.layout.news_fragment;
    }

    @Override
    public View onCreateView(ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(container, savedInstanceState);

        // A new loader is made for each view and set to null in onDestroyView; the load handler
        // gives loaded images the shape registered under the given key.
        imageLoader = ImageLoaderFactory.create(getHostContext()).tryToAttachToContainer(this);

        imageLoader.setImageLoadHandler(ImageShapeConfig.getShape("createpostitemshape"));

        // Inflated without a parent, and the inflated root is what this method returns as the
        // fragment's view.
        View view = LayoutInflater.from(getHostContext()).inflate(getLayoutId(), null);

        debugInfoView = (TextView) view.findViewById(com.drarario.daily.R.id.debug_info);

        listView = (ListView) view.findViewById(com.drarario.daily.R.id.swipe_target);

        // The header is added before setAdapter, which older ListView versions require for a
        // header view to show.
        headerView = new RootHeaderView(getHostContext());
        headerView.setRootHeaderInnerViewClickListener(new RootHeaderInnerClickListener(this));
        listView.addHeaderView(headerView);

        // shapeConfig, uiType, postSource and postShape come from the parent class and must be set
        // on the adapter before it is attached to the list.
        adapter = new EffortsAdapter(getHostContext(), imageLoader, shapeConfig);
        adapter.setUIType(uiType);
        adapter.setItemListener(adapterListener);
        adapter.setPostSource(postSource);
        adapter.setPostShape(postShape);
        /*
         * 该适配器点击监听器
         */
        adapter.setAdapterListener(new EffortItemListener(this));

        listView.setAdapter(adapter);

        loadStatusContainer = (LoadStatusContainer) view.findViewById(com.drarario.daily.R.id.loadstatus);
        loadStatusContainer.setOnRetryListener(new LoadRetryListener(this));

        swipeLayout = (SwipeToLoadLayout) view.findViewById(com.drarario.daily.R.id.swipeToLoadLayout);
        // This fragment handles both swipe callbacks itself, through onRefresh and onLoadMore.
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        pullHeaderView = view.findViewById(com.drarario.daily.R.id.ptr_header);
        // pullHeaderView must be found before this call, because postPullHeaderRefresh does
        // nothing while it is null; the first data pass runs 10 ms later without forcing.
        postPullHeaderRefresh(false, 10);
        /*
         * 列表 OnScrollListener 
         */
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                /*
                * view 为空时直接return.
                */
                if (view == null) {
                    return;
                }
                // A fling calls setRefreshEnabled(false), which posts with the longer 800 ms
                // delay, while idle and touch scrolling use the 10 ms delay.
                switch (scrollState) {
                    case SCROLL_STATE_FLING:
                        setRefreshEnabled(false);
                        break;
                    case SCROLL_STATE_IDLE:
                        setRefreshEnabled(true);
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        setRefreshEnabled(true);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each listener added here is removed in onDestroyView. The CR listener is added only when
        // isCrTag(), but it is removed every time.
        titleBar.setButtonEnable(true, false);
        // getCurrentTag() is read without a null check, so a tag must be set before the view is
        // created.
        titleBar.setTitle(getCurrentTag().tagName);
        ViewUtil.setFakeBold(titleBar.mTabTitleBar, true);
        titleBar.setTitleColor(com.drarario.daily.R.color.color_262626);

        titleBar.setLeftImageRes(com.drarario.daily.R.drawable.local_video_icon);
        String title = getResources().getString(com.drarario.daily.R.string.s_local_video);
        titleBar.setLeftTextRes(title);
        titleBar.setLeftImageResPadding(20, 40, 20, 40);
        titleBar.setLeftClickListener(new LocalVideoClickListener(this));

        InteractionManager.getInstance().addListener(postListListener);
        FavoriteStore.getInstance().addListener(topicListener);
        if (isCrTag()) {
            CrTagManager.getInstance().addListener(crTagListener);
        }

        // The header is built and loaded only when its config is valid; otherwise the header view
        // stays in the list unbuilt.
        if (headerView != null && headerConfig != null && headerConfig.isValid()) {
            headerView.setUIType(uiType);
            headerView.setHeaderConfig(headerConfig);
            headerView.setImageLoader(imageLoader);
            headerView.buildView();
            // The header load gets the tag, topic and uiType, with "FROM_TAB" as the source.
            HeaderParam headerParam = new HeaderParam();
            headerParam.tag = tag;
            headerParam.mReadFrom = "FROM_TAB";
            headerParam.mUIType = uiType;
            headerParam.topic = topic;
            headerView.load(headerParam);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any video still playing in the list rows before their views go away.
        JCVideoPlayer.releaseAllVideos();
        CrTagManager.getInstance().removeListener(crTagListener);
        if (topicListener != null) {
            FavoriteStore.getInstance().removeListener(topicListener);
        }
        InteractionManager.getInstance().removeListener(postListListener);

        // Drops pending posts, such as the delayed spinner stop from notifyRefreshComplete, so
        // they do not run against released views; the handler object itself is kept for a rebuilt
        // view.
        if (shouldRelease(taskHandler)) {
            taskHandler.removeCallbacksAndMessages(null);
        }

        if (shouldRelease(loadStatusContainer)) {
            loadStatusContainer.onRelease();
            loadStatusContainer = null;
        }

        // The adapter is detached from the list before the adapter itself is released.
        if (shouldRelease(listView)) {
            listView.setAdapter(null);
            listView.removeHeaderView(headerView);
            listView = null;
        }

        if (shouldRelease(adapter)) {
            adapter.release();
            adapter = null;
        }

        if (shouldRelease(listView)) {
            listView.removeHeaderView(headerView);
            listView = null;
        }

        // Clearing the click listener and the image loader on the header drops its references back
        // to this fragment and to the loader.
        if (shouldRelease(headerView)) {
            headerView.setRootHeaderInnerViewClickListener(null);
            headerView.setImageLoader(null);
            headerView.releaseView();
            headerView = null;
        }

        if (shouldRelease(imageLoader)) {
            imageLoader = null;
        }

        if (shouldRelease(adapter)) {
            adapter.setAdapterListener(null);
            adapter.release();
            adapter = null;
        }

        // Removing the swipe listeners drops the layout's references to this fragment.
        if (shouldRelease(swipeLayout)) {
            swipeLayout.setOnRefreshListener(null);
            swipeLayout.setOnLoadMoreListener(null);
            swipeLayout = null;
        }

        if (shouldRelease(pullHeaderView)) {
            pullHeaderView = null;
        }

        loadContent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JCVideoPlayer.releaseAllVideos();
        // Pairs with addClearListener in onCreate.
        OfflineTagCache.getInstance().removeClearListener(cacheListener);
        if (shouldRelease(cacheListener)) {
            cacheListener = null;
        }
        if (shouldRelease(crTagListener)) {
            crTagListener = null;
        }
        if (shouldRelease(postListListener)) {
            postListListener = null;
        }
        // The handler becomes null only here, and notifyRefreshComplete skips posting when it is
        // null, so a late result after onDestroy schedules nothing.
        if (shouldRelease(taskHandler)) {
            taskHandler.removeCallbacksAndMessages(null);
            taskHandler = null;
        }
    }

    @Override
    protected long getStartTimestamp() {
        // Takes the time range of the efforts the adapter holds, and falls back to the parent once
        // the adapter has been released.
        if(adapter != null) {
            return adapter.getStartTimestamp();
        }
        return super.getStartTimestamp();
    }

    @Override
    protected long getEndTimestamp() {
        if(adapter != null) {
            return adapter.getEndTimestamp();
        }
        return super.getEndTimestamp();
    }

    @Override
    protected int getPageSize() {
        // Counts data rows only. With 21 adapter items including a footer the result is 20, and
        // after onDestroyView, when the adapter is null, it is 0.
        if (adapter != null) {
            int pageSize = adapter.getCount();
            if (adapter.hasFooter()) {
                pageSize -= 1;
            }
            return pageSize;
        }

        return 0;
    }

    private void updatePostCountText() {
        // debugInfoView from the layout must exist whenever AppConfig.DEBUG is on.
        if (AppConfig.DEBUG) {
            StringBuilder sbMsg = new StringBuilder();
            sbMsg.append("\n");
            sbMsg.append("帖子总条数: " + getPageSize()).append("\n");
            debugInfoView.setText(sbMsg.toString());
            debugInfoView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onReloadData() {
        /*
         * 首次加载数据.
         */
        logDebug("onFirstTimeDataLoading");
        // The force flag matters only on tablets, where it reaches loadInitData.
        getPullDirection(true);
    }

    @Override
    protected Fragment createExceptionFragment() {
        // Playback is stopped before the exception fragment takes the list's place.
        if (adapter != null) {
            adapter.stopPlaying();
        }
        return new TransformExceptionFragment();
    }

    /*
     * 是否需要初始化数据
     */
    protected void getPullDirection(boolean force) {
        // The cache restore runs on every device; only tablets continue to loadInitData.
        loadCache();
        if (needInitData) {
            loadInitData(force);
        }
    }

    @Override
    public void onRefresh() {
        Logger.debug(TAG, "swipe callback: onRefresh");
        // Both directions send an empty position; the boolean alone tells a refresh (false) from a
        // load more (true).
        String position = "";
        requestTransformsData(false, position);
    }

    @Override
    public void onLoadMore() {
        Logger.debug(TAG, "swipe callback: onLoadMore");
        String position = "";
        requestTransformsData(true, position);
    }

    private void loadCache() {
        Logger.debug(TAG, "invokeInitCache");
        Logger.debug(TAG, "load posts: invokeInitCache, getUKey() = " + getUKey());
        // A null result from the cache leaves the adapter untouched, but setEfforts still calls
        // finishLoading.
        TransformEfforts efforts = OfflineTagCache.getInstance().restoreTransformEffortsOffline(getUKey());
        setEfforts(efforts);
    }

    protected void setEfforts(TransformEfforts efforts) {
        if (adapter != null && efforts != null) {
            // notifyDataSetChanged makes the ListView redraw with the restored efforts.
            adapter.setEfforts(efforts);
            adapter.notifyDataSetChanged();
        }
        finishLoading();
    }

    private void loadInitData(boolean force) {
        Logger.debug(TAG, "load posts: invokeInitData, tagId = " + getTagId() + ", is CR = " + isCrTag());
        // type becomes 1 for CR tags and in activity or recommend mode. Example: a plain tag with
        // force false calls setRefreshEnabled(false) with an 800 ms delay, while a CR tag calls it
        // with true and a 10 ms delay.
        int type = 0;
        if (isCrTag() || isActivityMode() || isRecommendMode()) {
            type = 1;
        }
        setRefreshEnabled(force || type != 0);
    }

    @Override
    public void onScrollToTop(String tagId, boolean animated) {
        super.onScrollToTop(tagId, animated);
        // Acts only when this fragment is visible and its tag key matches the requested id,
        // ignoring case.
        if (userVisible && toTagKey(getTagId()).equalsIgnoreCase(tagId)) {
            if (animated) {
                listView.setSelection(0);
            } else {
                listView.smoothScrollToPositionFromTop(0, 0);
            }
        }
    }

    @Override
    public void onRefreshRequested(String tagId, boolean animated) {
        super.onRefreshRequested(tagId, animated);
        // The list is first scrolled to the top, then refresh is enabled with the short delay.
        if (userVisible && toTagKey(getTagId()).equalsIgnoreCase(tagId)) {
            onScrollToTop(tagId, animated);
            setRefreshEnabled(true);
        }
    }

    @Override
    protected void onEffortsLoaded(final EffortsResult effortsResult, final boolean append) {
        super.onEffortsLoaded(effortsResult, append);
        if (UserManager.getInstance().getUser() != null) {
            UserManager.getInstance().getUser();
        }

        int effortsCount = 0;
        if (adapter != null && effortsResult != null && effortsResult.data != null && effortsResult.data.efforts != null) {
            // Each loaded effort is marked isCollectGif before conversion.
            for (Effort effort : effortsResult.data.efforts) {
                effort.isCollectGif = true;
            }

            effortsCount = effortsResult.data.efforts.size();
            adapter.clear();

            if (append) {
                // updateCount receives the number of new efforts only on a load more.
                updateCount(effortsResult.data.efforts.size());
            }

            // Both spinners are stopped here on success; notifyRefreshComplete later stops the
            // refresh spinner again.
            if (swipeLayout != null) {
                swipeLayout.setRefreshing(false);
                swipeLayout.setLoadingMore(false);
            }

            // The rows come from EffortsConverter.convert, using this fragment's tagType.
            adapter.setEfforts(EffortsConverter.convert(effortsResult, tagType));
            adapter.notifyDataSetChanged();
            finishLoading();

            // After each successful load the config is fetched, with a callback that holds this
            // fragment.
            ConfigLogic.load(new ConfigFetchCallback(this));

        } else {
            // With no adapter or no efforts in the result, loading ends and notifyRefreshComplete
            // is given 0.
            finishLoading();
            effortsCount = 0;
        }

        notifyRefreshComplete(effortsCount);
    }

    @Override
    protected void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // The error path reports zero efforts, so the refresh spinner stop uses the 1000 ms
        // interval when delayed.
        notifyRefreshComplete(0);
    }

    private void postPullHeaderRefresh(final boolean force, long delayTime) {
        if (pullHeaderView != null) {
            // Runs on the UI thread after delayTime ms through the header view's own queue, not
            // through taskHandler.
            pullHeaderView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPullDirection(force);
                }
            }, delayTime);
        }
    }

    private void notifyRefreshComplete(int effortsCount) {
        // Example: 5 efforts with delayRefreshNotify on stop the refresh spinner after 2000 ms, 0
        // efforts after 1000 ms, and with delayRefreshNotify off both stop at 0 ms.
        final int timeInterval = effortsCount > 0 ? 2000 : 1000;
        final int delayTime = delayRefreshNotify ? timeInterval : 0;
        String.format(getString(effortsCount > 0 ? com.drarario.daily.R.string.s_pull_refresh_complete
                : com.drarario.daily.R.string.s_pull_refresh_empty), effortsCount);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Checked again inside the runnable, because onDestroyView may set swipeLayout to
                // null before the delay ends.
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
            }
        };

        if (taskHandler != null) {
            taskHandler.postDelayed(runnable, delayTime);
        }

        // The load-more spinner stops at once, unlike the delayed refresh spinner.
        if (swipeLayout != null) {
            swipeLayout.setLoadingMore(false);
        }

        if (tag != null) {
            String tagMsg = tag.tagName + " - " + tag.tagId;
            Logger.debug(TAG, "====== notifyRefreshComplete -> " + getPageSize() + "条帖子, " + tagMsg + " ======");
        }

        updatePostCountText();

        Logger.debug(TAG, "notifyRefreshComplete: tagId = " + getTagId());
    }

    @Override
    protected void loadContent() {
        // Drops the reference to any exception fragment.
        if (exceptionFragment != null) {
            exceptionFragment = null;
        }
        // Only a visible fragment refreshes topics and enables load more.
        if (userVisible) {
            InteractionManager.getInstance().refreshTopics();
            setLoadMoreEnabled(true);
        }
    }

    @Override
    protected void setRefreshEnabled(boolean enable) {
        if (swipeLayout != null) {
            // The runnable checks swipeLayout again, since the view may be destroyed before the
            // delay ends.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (swipeLayout != null) {
                        swipeLayout.setRefreshEnabled(true);
                    }
                }
            };
            // enable picks the delay: 10 ms when true, 800 ms when false.
            swipeLayout.postDelayed(runnable, enable ? 10 : 800);
        }
    }

    @Override
    protected void setLoadMoreEnabled(boolean enable) {
        if (swipeLayout != null) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (swipeLayout != null) {
                        swipeLayout.setLoadMoreEnabled(true);
                    }
                }
            };
            // enable picks the delay: 10 ms when true, 800 ms when false.
            swipeLayout.postDelayed(runnable, enable ? 10 : 800);
        }
    }

    /**
     * These listeners are created with the fragment and set to null in onDestroy, so a view built
     * again registers the same ones.
     */
    private OfflineTagCache.ClearListener cacheListener = new TagCacheClearListener(this);

    /**
     * Each listener holds this fragment, and keeping them in fields lets the destroy methods
     * remove exactly the instances that were added.
     */
    private InteractionManager.EmptyInteractionListener postListListener = new PostInteractionListener(this);

    private CrTagManager.CrTagListener crTagListener = new CrTagChangeListener(this);

    private FavoriteStore.EmptyFavoriteListener topicListener = new TopicFavoriteListener(this);

    @Override
    public boolean canScrollVertically(int direction) {
      // Reports false once the view is destroyed and listView is null.
      return listView == null ? false : listView.canScrollVertically(direction);
    }

    @Override
    public void smoothScrollBy(int distance, long duration) {
      // The long duration is narrowed to int for the ListView call.
      if (listView != null)
        listView.smoothScrollBy(distance, (int) duration);
    }

    /**
     * Components passed here are not stored or tied to any lifecycle.
     */
    @Override
    public void addComponent(LifeCycleComponent component) {

    }
}
