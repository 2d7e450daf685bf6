/*
 * Shows a scrollable list of efforts under a pull-to-refresh layout, with a configurable header
 * row above the items. onCreateView builds the list, adapter, retry view and swipe callbacks, then
 * schedules the first refresh. Pull-down and pull-up both go to requestTransformsData with the
 * fragment's tag id. Results come back through onEffortsLoaded, onPostsLoaded or onRequestError,
 * and each ends in notifyRefreshComplete, which stops the spinners and finishes the load status
 * view. Listeners on shared singleton stores are added in onCreate and onViewCreated and removed
 * in onDestroyView and onDestroy, so these calls must stay paired.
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
import com.drarario.daily.R;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.api.model.PostsResult;
import com.drarario.daily.api.model.Tag;
import com.drarario.daily.api.toyfx.model.Effort;
import com.drarario.daily.api.toyfx.model.EffortsResult;
import com.drarario.daily.api.toyfx.model.TransformEfforts;
import com.drarario.daily.handler.SafeHandler;
import com.drarario.daily.util.DeviceUtil;
import com.drarario.daily.util.Logger;
import com.drarario.daily.logic.config.ConfigLogic;
import com.drarario.daily.logic.cache.OfflineTagCache;
import com.drarario.daily.logic.cache2.DrawerEffortNotifier;
import com.drarario.daily.logic.cache2.FavoriteStore;
import com.drarario.daily.logic.image.shape.ImageShapeConfig;
import com.drarario.daily.logic.tag.CrTagManager;
import com.drarario.daily.logic.user.InteractionManager;
import com.drarario.daily.ui.ViewUtil;
import com.drarario.daily.ui.header.HeaderParam;
import com.drarario.daily.ui.header.RootHeaderView;
import com.drarario.daily.ui.home.adapter.EffortsAdapter;
import com.drarario.daily.view.LoadStatusContainer;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import in.srain.cube.app.lifecycle.LifeCycleComponent;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;

public class TransformListFragment extends TransformUIFragment {

	static final String TAG = TransformListFragment.class.getSimpleName();

	private TextView debugInfo;
	private SafeHandler handler;
	private ListView listView;
	View ptrHeaderView;
	RootHeaderView rootHeaderView;
	private ImageLoader imageHolder;
	protected SwipeToLoadLayout swipeToLoadLayout;
	/**
	 * Shared by the list, the store listeners and the timestamp and page-size getters;
	 * onDestroyView may null it, which is why those callers check it first.
	 */
	EffortsAdapter effortsAdapter;

	/**
	 * Set through setClickListener; the title bar's left button forwards its clicks to it when it
	 * is not null.
	 */
	View.OnClickListener clickListener;

	/**
	 * Passed to requestTransformsData on swipe and parsed with Long.valueOf in onEffortsLoaded, so
	 * it must stay numeric text or that parse throws NumberFormatException.
	 */
	String tagId = "9";

	/**
	 * Computed once in onCreate; when false, loadInitialData shows only cached efforts and never
	 * starts a network refresh.
	 */
	private boolean deviceFlag = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created here rather than in onCreateView so it lives across view rebuilds; onDestroyView
		// only clears its pending callbacks, and onDestroy drops it.
		handler = new SafeHandler();

		deviceFlag = DeviceUtil.isSupported(getHostContext());

		// Paired with removeClearListener in onDestroy; the listener must be in place before any
		// cache clear can report back.
		OfflineTagCache.getInstance().addClearListener(clearListener);
	}

	private OfflineTagCache.ClearListener clearListener = new OfflineTagCache.ClearListener() {
		@Override
		public void onClearResult(boolean result) {
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public View onCreateView(ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(container, savedInstanceState);

		// Attaching the loader to this fragment as container ties its work to the fragment's
		// lifecycle, and the shape handler sets how post images are drawn.
		imageHolder = ImageLoaderFactory.create(getHostContext()).tryToAttachToContainer(this);
		imageHolder.setImageLoadHandler(ImageShapeConfig.getShape("createpostitemshape"));

		// Inflated with a null parent, so the layout's own root layout params are not applied
		// until the caller adds the view.
		View view = LayoutInflater.from(getHostContext()).inflate(getLayoutId(), null);
		debugInfo = (TextView) view.findViewById(R.id.debug_info);
		listView = (ListView) view.findViewById(R.id.swipe_target);

		// head row
		rootHeaderView = new RootHeaderView(getHostContext());
		rootHeaderView.setRootHeaderInnerViewClickListener(new RootHeaderView.EmptyInnerViewClickListener() {
			public void onOpenCommunity() { }
			public void onOpenSquare() { }
		});
		// The header is added before setAdapter because older ListView versions reject
		// addHeaderView once an adapter is set.
		listView.addHeaderView(rootHeaderView);
		// The adapter copies its display options from fields held by the superclass, so those
		// fields must be set before onCreateView runs.
		effortsAdapter = new EffortsAdapter(getHostContext(), imageHolder, adapterOption);
		effortsAdapter.setUIType(uiType);
		effortsAdapter.setMine(isMine);
		effortsAdapter.setDisplayConfig(displayConfig);
		effortsAdapter.setFavorite2State(favorite2State);

		effortsAdapter.setListener(new EffortsAdapter.Listener() {
			@Override
			public void onDataChanged() {
				int cnt = effortsAdapter.getCount();
				Logger.debug(TAG, "onDataChanged: adapter count -> " + cnt);
			}

			@Override
			public void onNetworkStateChanged(boolean connected) {
				Logger.debug(TAG, "onNetworkStateChanged, connected -> " + connected);
			}

			@Override
			public void onLoadMore() {
				Logger.debug(TAG, "onLoadMore");
			}
		});
		listView.setAdapter(effortsAdapter);

		// A retry tap goes through onReloadData to loadInitialData(true): cached data first, then
		// a forced refresh.
		loadStatusContainer = (LoadStatusContainer) view.findViewById(R.id.loadstatus);
		loadStatusContainer.setOnRetryListener(new LoadStatusContainer.OnRetryListener() {
			public void onRetry() {
				onReloadData();
			}
		});
		swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
		swipeToLoadLayout.setOnRefreshListener(this);
		swipeToLoadLayout.setOnLoadMoreListener(this);
		ptrHeaderView = view.findViewById(R.id.ptr_header);

		// Must come after ptrHeaderView is found, since scheduleRefresh posts on that view and
		// does nothing if it is null. The 10 ms delay plus startRefresh's own 10 ms means the
		// spinner starts about 20 ms after the view is built.
		scheduleRefresh(false, 10L);

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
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

		if (titleBar != null) {
			titleBar.setRightClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}

		// update title bar
		titleBar.setButtonEnable(true, true);
		titleBar.setTitleIcon(R.drawable.toyfx);
		titleBar.setTitle("");
		ViewUtil.setFakeBold(titleBar.mTabTitleBar, true);
		titleBar.setTitleColor(R.color.color_262626);
		titleBar.setLeftImageRes(R.drawable.material_category_icon);
		titleBar.setLeftImageResPadding(25, 25, 25, 25);
		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					clickListener.onClick(v);
				}
			}
		});
		titleBar.setRightImageRes(R.drawable.ic_toyfx_action_remote);
		titleBar.setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// These registrations are undone in onDestroyView; adding them here means each view
		// rebuild adds and removes them once.
		InteractionManager.getInstance().addListener(interactionListener);
		FavoriteStore.getInstance().addListener(favoriteListener);

		DrawerEffortNotifier.getInstance().addEffortListener(effortListener);

		// The CR-tag listener is registered only for CR tags, but onDestroyView removes it in
		// every case.
		if (isCrTag()) {
			CrTagManager.getInstance().addListener(crTagListener);
		}

		// update header view
		if (rootHeaderView != null) {
			// The header content is built and loaded only when the header configuration is present
			// and valid; otherwise the header row stays empty.
			if (headerConfig != null && headerConfig.isValid()) {
				rootHeaderView.setUIType(uiType);
				rootHeaderView.setHeaderConfig(headerConfig);
				rootHeaderView.setImageLoader(imageHolder);
				rootHeaderView.buildView();
				HeaderParam param = new HeaderParam();
				param.tag = tag;
				param.mReadFrom = "FROM_TAB";
				param.mUIType = uiType;
				param.topic = topic;
				rootHeaderView.load(param);
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops any video still playing in list rows before their views go away.
		JCVideoPlayer.releaseAllVideos();

		CrTagManager.getInstance().removeListener(crTagListener);
		if (shouldRelease(crTagListener)) {
			crTagListener = null;
		}

		if (favoriteListener != null) {
			FavoriteStore.getInstance().removeListener(favoriteListener);
		}

		if (effortListener != null) {
			DrawerEffortNotifier.getInstance().removeEffortListener(effortListener);
		}

		InteractionManager.getInstance().removeListener(interactionListener);
		if (shouldRelease(interactionListener)) {
			interactionListener = null;
		}

		// Only pending callbacks are cleared here; the handler itself stays for a later view and
		// is dropped in onDestroy.
		if (shouldRelease(handler)) {
			handler.removeCallbacksAndMessages(null);
		}

		if (shouldRelease(loadStatusContainer)) {
			loadStatusContainer.onRelease();
			loadStatusContainer = null;
		}

		// The header is detached before the list reference is dropped so the list no longer holds
		// the header view.
		if (shouldRelease(listView)) {
			listView.removeHeaderView(rootHeaderView);
			listView = null;
		}

		if (shouldRelease(rootHeaderView)) {
			rootHeaderView.setRootHeaderInnerViewClickListener(null);
			rootHeaderView.setImageLoader(null);
			rootHeaderView.releaseView();
			rootHeaderView = null;
		}

		if (shouldRelease(imageHolder)) {
			imageHolder = null;
		}

		if (shouldRelease(effortsAdapter)) {
			effortsAdapter.setListener(null);
			effortsAdapter.release();
			effortsAdapter = null;
		}
		
		if (shouldRelease(swipeToLoadLayout)) {
			swipeToLoadLayout = null;
		}
		
		if (shouldRelease(ptrHeaderView)) {
			ptrHeaderView = null;
		}

		// Clears the exception fragment and, if a reload is needed, refreshes topics;
		// startLoadMore does nothing if swipeToLoadLayout was nulled above.
		loadContent();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		JCVideoPlayer.releaseAllVideos();

		// Removing the listener first keeps the cache singleton from holding this fragment after
		// destruction.
		OfflineTagCache.getInstance().removeClearListener(clearListener);
		if (shouldRelease(clearListener)) {
			clearListener = null;
		}

		if (shouldRelease(handler)) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	@Override
	protected void onReloadData() {
		// Reached from the retry button and forces a refresh regardless of tag type.
		logDebug("onFirstTimeDataLoading");
		loadInitialData(true);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.news_fragment;
	}

	@Override
	protected void startRefresh(boolean immediately) {
		// The short delay is 10 ms and the normal one 800 ms; the inner null check covers the view
		// being destroyed while the runnable waits.
		if (swipeToLoadLayout != null) {
			swipeToLoadLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (swipeToLoadLayout != null) {
						swipeToLoadLayout.setRefreshing(true);
					}
				}
			}, immediately ? 10L : 800L);
		}
	}

	@Override
	protected void startLoadMore(boolean immediately) {
		if (swipeToLoadLayout != null) {
			swipeToLoadLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (swipeToLoadLayout != null) {
						swipeToLoadLayout.setLoadingMore(true);
					}
				}
			}, immediately ? 10L : 800L);
		}
	}

	/**
	 * Cached efforts are shown first so the list has content while the network request runs; the
	 * request starts only when deviceFlag is true.
	 */
	protected void loadInitialData(boolean force) {
		// load cached data
		loadCachedEfforts();
		if (deviceFlag) {
			// request posts
			loadPosts(force);
		}
	}

	@Override
	public void onRefresh() {
		Logger.debug(TAG, "swipe callback: onRefresh");
		// false asks for fresh data at the top; onLoadMore passes true to page further down, both
		// for the current tagId.
		requestTransformsData(false, tagId);
	}

	@Override
	public void onLoadMore() {
		Logger.debug(TAG, "swipe callback: onLoadMore");
		requestTransformsData(true, tagId);
	}

	/**
	 * 加载缓存数据
	 */
	final void loadCachedEfforts() {
		Logger.debug(TAG, "invokeInitCache");
		TransformEfforts efforts = null;

		Logger.debug(TAG, "load posts: invokeInitCache, getUKey() = " + getUKey());
		// Restored under getUKey(); a null result is accepted, since setEfforts then leaves the
		// adapter unchanged.
		efforts = OfflineTagCache.getInstance().restoreTransformEffortsOffline(getUKey());

		setEfforts(efforts);
	}

	/**
	 * finishLoading runs even when nothing was restored, so the loading state ends on a cache miss
	 * too.
	 */
	protected void setEfforts(TransformEfforts efforts) {
		if (effortsAdapter != null && efforts != null) {
			effortsAdapter.setEfforts(efforts);
			effortsAdapter.notifyDataSetChanged();
		}

		finishLoading();
	}

	/**
	 * 加载帖子数据
	 */
	private void loadPosts(boolean force) {
		Logger.debug(TAG, "load posts: invokeInitData, tagId = " + getTagId() + ", is CR = " + isCrTag());

		// CR tags, square pages and header pages always refresh after 10 ms; other tags wait 800
		// ms unless forced.
		boolean pullLoadState = isCrTag() || isInSquare() || isInHead();

		// refresh at once when forced or when the pull load state has to remain
		startRefresh(force || pullLoadState);
	}

	@Override
	public void onScrollToTop(String tagKey, boolean immediately) {
		super.onScrollToTop(tagKey, immediately);
		// Reacts only when this page is visible and its tag key matches, ignoring case; immediate
		// jumps to row 0, otherwise the list scrolls smoothly.
		if (userVisible && toTagKey(getTagId()).equalsIgnoreCase(tagKey)) {
			if (immediately) {
				listView.setSelection(0);
			} else {
				listView.smoothScrollToPositionFromTop(0, 0);
			}
		}
	}

	@Override
	public void onRefreshRequested(String tagKey, boolean immediately) {
		super.onRefreshRequested(tagKey, immediately);
		// Scrolls to the top first so the refresh spinner at the head of the list is in view.
		if (userVisible && toTagKey(getTagId()).equalsIgnoreCase(tagKey)) {
			onScrollToTop(tagKey, immediately);
			startRefresh(true);
		}
	}

	/*##################################################
	 * ############## Listeners ##############
	 */
	private InteractionManager.EmptyInteractionListener interactionListener = new InteractionManager.EmptyInteractionListener() {
		@Override
		public void onTagAdded(String type, long id) {
			if (effortsAdapter != null) {
				effortsAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onTagRemoved(String type, long id) {
			if (effortsAdapter != null) {
				effortsAdapter.notifyDataSetChanged();
			}
		}
	};
	
	private CrTagManager.CrTagListener crTagListener = new CrTagManager.CrTagListener() {
		public void onUpdateEffortResponse(int effortId) {
			// Ids of zero or below are ignored and cause no redraw.
			if (effortsAdapter != null && effortId > 0) {
				effortsAdapter.notifyDataSetChanged();
				Logger.debug(TAG, "notify data set changed: from onUpdateEffortResponse");
			}
		}

		@Override
		public void onCreateEffortResponse() {
			Logger.debug(TAG, "load posts: CrTagListener onCreateEffortResponse -> Refresh");
			// Starts a fresh top-of-list request with an empty tag string rather than tagId.
			requestPosts(true);
		}
	};

	private DrawerEffortNotifier.EmptyEffortListener effortListener = new DrawerEffortNotifier.EmptyEffortListener() {
		@Override
		public void onEffortChanged(Effort effort) {
			Logger.debug(TAG, "load posts: DrawerEffortNotifier onEffortRemoved -> Refresh");
			requestPosts(true);
		}
	};

	private FavoriteStore.EmptyFavoriteListener favoriteListener = new FavoriteStore.EmptyFavoriteListener() {
		@Override
		public void onFavoriteAdded(long effortId) {
			if (effortsAdapter != null) {
				effortsAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onFavoriteRemoved(long effortId) {
			if (effortsAdapter != null) {
				effortsAdapter.notifyDataSetChanged();
			}
		}
	};
	
	/**
	 * Maps isDown to requestTransformsData's load-more flag inversely: true gives a refresh
	 * (false), false gives a load-more (true).
	 */
	public void requestPosts(boolean isDown) {
		if (isDown) {
			requestTransformsData(false, "");
		} else {
			requestTransformsData(true, "");
		}
	}

	@Override
	protected void onEffortsLoaded(EffortsResult result, boolean loadMoreFlag) {
		super.onEffortsLoaded(result, loadMoreFlag);

		int cnt;
		if (result == null || result.data == null || result.data.efforts == null) {
			finishLoading();
			cnt = 0;
		} else {
			cnt = result.data.efforts.size();
			effortsAdapter.clearState();
			if (loadMoreFlag) {
				updateCount(cnt);
			}

			if (swipeToLoadLayout != null) {
				swipeToLoadLayout.setRefreshing(false);
				swipeToLoadLayout.setLoadingMore(false);
			}

			// Converts with itemOption so new rows use the same item options as the rest of the
			// list.
			if (result.isRefresh()) {
				effortsAdapter.setItems(EffortsConverter.convert(result, itemOption));
			} else if (result.isPrepend()) {
				effortsAdapter.prependItems(EffortsConverter.convert(result, itemOption));
			} else if (result.isAppend()) {
				effortsAdapter.appendItems(EffortsConverter.convert(result, itemOption));
			}
			effortsAdapter.notifyDataSetChanged();
			finishLoading();
			
			// After a successful load the fragment selects its own tag as the current one.
			selectTag(Long.valueOf(tagId));

			ConfigLogic.load(new ConfigLogic.Callback() {
				@Override
				public void onSuccess() {
				}

				@Override
				public void onError() {
				}
			});
		}
		notifyRefreshComplete(cnt);
	}

	@Override
	protected void onPostsLoaded(PostsResult result, boolean pullDown) {
		super.onPostsLoaded(result, pullDown);

		int cnt = 0;
		if (result == null || result.data == null || result.data.posts == null) {
			finishLoading();
		} else {
			cnt = result.data.posts.size();
			String msg = cnt + "篇帖子";
			effortsAdapter.clearState();
			if (pullDown) {
				updateCount(result.data.posts.size());
			}
			updateCount(result.data.posts.size());

			if (result.hasMore()) {
				effortsAdapter.setPostCount(cnt);
			}
			effortsAdapter.notifyDataSetChanged();
			finishLoading();

			String log = "succ: " + msg + ", tagId = " + getTagId() + ", append -> " + result.data.append;
			Logger.debug(TAG, log);
			ConfigLogic.load(new ConfigLogic.Callback() {
				@Override
				public void onSuccess() {
				}

				@Override
				public void onError() {
				}
			});
		}

		notifyRefreshComplete(cnt);
	}
	
	@Override
	protected void onRequestError(VolleyError error) {
		super.onRequestError(error);
		// A failed request reports zero items, so the "empty" message is chosen and the status
		// view finishes after 1000 ms.
		notifyRefreshComplete(0);
	}

	private void scheduleRefresh(final boolean notify, long delay) {
		if (ptrHeaderView != null) {
			ptrHeaderView.postDelayed(new Runnable() {
				@Override
				public void run() {
					startRefresh(true);
				}
			}, delay);
		}
	}

	/**
	 * The delay depends on cnt and delayRefreshNotify: with cnt 5 it is 2000 ms, with cnt 0 it is
	 * 1000 ms, and 0 ms when delayRefreshNotify is false.
	 */
	private void notifyRefreshComplete(int cnt) {
		String msg;
		if (cnt > 0) {
			msg = getString(R.string.s_pull_refresh_complete);
		} else {
			msg = getString(R.string.s_pull_refresh_empty);
		}
		String.format(msg, Integer.valueOf(cnt));

		int delay = cnt > 0 ? 2000 : 1000;
		delay = delayRefreshNotify ? delay : 0;

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Checked at run time because onDestroyView may release the container before the
				// delayed runnable fires.
				if (loadStatusContainer != null) {
					loadStatusContainer.onLoadFinish(true);
				}
			}
		}, delay);

		if (swipeToLoadLayout != null) {
			// Both the refresh and the load-more spinners are stopped here.
			swipeToLoadLayout.setRefreshing(false);
			swipeToLoadLayout.setLoadingMore(false);
		}

		if (tag != null) {
			String str = tag.tagName + " - " + tag.tagId;
			Logger.debug(TAG, "====== notifyRefreshComplete -> " + getPageSize() + "条帖子, " + str + " ======");
		}
		updateDebugInfo();
		Logger.debug(TAG, "notifyRefreshComplete: tagId = " + getTagId());
	}

	@Override
	protected long getStartTimestamp() {
		// Uses the adapter's first item time when the list exists, and falls back to the
		// superclass value after the view is destroyed.
		return (effortsAdapter != null) ? effortsAdapter.getStartTimestamp() : super.getStartTimestamp();
	}

	@Override
	protected long getEndTimestamp() {
		return (effortsAdapter != null) ? effortsAdapter.getEndTimestamp() : super.getEndTimestamp();
	}

	@Override
	protected int getPageSize() {
		// The footer row is not an item: an adapter count of 21 with a footer gives 20, and no
		// adapter gives 0.
		int pageSize = 0;
		if (effortsAdapter != null) {
			pageSize = effortsAdapter.getCount();
			if (effortsAdapter.hasFooter()) {
				pageSize--;
			}
		}

		return pageSize;
	}

	private void updateDebugInfo() {
		// Debug builds only show the current item count in the debug text view.
		if (AppConfig.DEBUG) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("\n");
			stringBuilder.append("帖子总条数: " + getPageSize()).append("\n");
			debugInfo.setText(stringBuilder.toString());
			debugInfo.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected Fragment createExceptionFragment() {
		return null;
	}
	
	@Override
	protected void loadContent() {
		if (exceptionFragment != null) {
			exceptionFragment = null;
		}

		if (needsReload()) {
			InteractionManager.getInstance().refreshTopics();
			startLoadMore(true);
		}
	}

	@Override
	public void addComponent(LifeCycleComponent component) {
	}
	
	@Override
	public boolean canScrollVertically(int direction) {
		// Returns false when the list is gone, so parent scroll logic treats this page as unable
		// to scroll.
		if (listView != null) {
			return listView.canScrollVertically(direction);
		}
		return false;
	}

	@Override
	public void smoothScrollBy(int distance, long duration) {
		if (listView != null) {
			// The long duration is cast to int because ListView takes an int duration.
			listView.smoothScrollBy(distance, (int) duration);
		}
	}
	
	/**
	 * Builds a Tag holding only the id and passes it as both the old and new tag to onTagSelected.
	 */
	private void selectTag(long tagId) {
		Tag tag = new Tag();
		tag.tagId = tagId;
		setCurrentTag(tag);
		onTagSelected(uiType, tag, tag);
	}

	public void setClickListener(View.OnClickListener listener) {
		clickListener = listener;
	}

}
