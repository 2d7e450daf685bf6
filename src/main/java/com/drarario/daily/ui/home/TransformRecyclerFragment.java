/*
 * Shows one tag's transforms in a two-column staggered grid inside a swipe layout, with an
 * optional banner row on top and a result header that appears briefly after each refresh.
 * onReloadData runs loadInitialData, which fills the adapter from OfflineTagCache under getUKey(),
 * decides whether pull-to-refresh is allowed, then calls autoRefresh. onRefresh and onLoadMore ask
 * for data through requestTransformsData. Results come back in onPostsLoaded, which merges them
 * into the adapter by the page's start/end flags, may save them offline, and passes the count to
 * notifyRefreshComplete. Delayed runnables posted on the views or the SafeHandler check their view
 * for null, since onDestroyView may clear those fields first.
 */
package com.drarario.daily.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.drarario.daily.R;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.Posts;
import com.drarario.daily.api.model.PostsResult;
import com.drarario.daily.api.model.Transforms;
import com.drarario.daily.api.model.User;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.handler.SafeHandler;
import com.drarario.daily.logic.cache.OfflineTagCache;
import com.drarario.daily.logic.config.ConfigLogic;
import com.drarario.daily.logic.tag.CrTagManager;
import com.drarario.daily.logic.user.InteractionManager;
import com.drarario.daily.ui.header.HeaderParam;
import com.drarario.daily.ui.header.RootHeaderView;
import com.drarario.daily.ui.home.adapter.SpaceItemDecoration;
import com.drarario.daily.ui.home.adapter.TransformAdapter;
import com.drarario.daily.ui.user.UserInfoFragment;
import com.drarario.daily.util.DateUtils;
import com.drarario.daily.util.Logger;
import com.drarario.daily.view.LoadStatusContainer;

import in.srain.cube.app.lifecycle.LifeCycleComponent;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;

/**
 * Two-column staggered grid of transforms. On first load it shows cached transforms, then enables
 * pull-to-refresh and refreshes. After each refresh it shows the result in a header for a short
 * time.
 */
public class TransformRecyclerFragment extends TransformUIFragment implements UserInfoFragment.UserRefreshListener {
	static final String TAG = TransformRecyclerFragment.class.getSimpleName();

	/**
	 * Source of the refresh and load-more gestures; both listeners are set to this fragment when
	 * the view is built and later switched by setRefreshEnabled and setLoadMoreEnabled.
	 */
	SwipeToLoadLayout swipeLayout;
	private RecyclerView recyclerView;
	TransformAdapter adapter;
	/**
	 * Header that carries the refresh result tips; it is hidden right after creation and shown
	 * only by notifyRefreshComplete.
	 */
	View headerView;
	/**
	 * Banner row, built only when headerConfig is valid; otherwise it stays null and the adapter
	 * gets no header.
	 */
	RootHeaderView rootHeaderView;
	private TextView debugInfoView;

	private ImageLoader imageHolder;
	/**
	 * Created in onCreate, before any view exists, so notifyRefreshComplete can always post to it;
	 * its callbacks are cleared in onDestroyView and again in onDestroy, where it is dropped.
	 */
	private SafeHandler handler;
	private Activity activity;

	// ====== life cycle started ======

	// step 1: onCreate
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new SafeHandler();

		// Registered for the fragment's whole life, not its view's; onDestroy removes it.
		OfflineTagCache.getInstance().addClearListener(transformCacheListener);
	}

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	// step 2: create content view
	@Override
	public View onCreateContentView(ViewGroup container, Bundle savedInstanceState) {
		super.onCreateContentView(container, savedInstanceState);

		// ==== prepare ====
		imageHolder = ImageLoaderFactory.create(getHostContext()).tryToAttachToContainer(this);

		View layout = inflater.inflate(getLayoutId(), null);

		debugInfoView = (TextView) layout.findViewById(R.id.debug_info);

		this.loadStatusContainer = (LoadStatusContainer) layout.findViewById(R.id.loadstatus);
		// A retry from the status view starts the same automatic refresh as the first load.
		this.loadStatusContainer.setOnRetryListener(new LoadStatusContainer.OnRetryListener() {
			public void onRetry() {
				autoRefresh();
			}
		});

		swipeLayout = (SwipeToLoadLayout) layout.findViewById(R.id.swipeToLoadLayout);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setOnLoadMoreListener(this);

		headerView = layout.findViewById(R.id.ptr_header);
		// The result header starts hidden about 10 ms after creation.
		delayHeaderAction(false, 10L);

		recyclerView = (RecyclerView) layout.findViewById(R.id.swipe_target);
		int pad = this.getResources().getColor(R.color.transparent);
		pad = this.getResources().getDimensionPixelOffset(R.dimen.dimen_center_recycler_padding);
		// The same padding value is used on all four sides and as the item spacing.
		recyclerView.setPadding(pad, pad, pad, pad);
		int margin = pad;
		SpaceItemDecoration itemDecoration = new SpaceItemDecoration(margin, 0, false);
		recyclerView.addItemDecoration(itemDecoration);

		final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		// With GAP_HANDLING_NONE the manager does not move items to close gaps itself, so every
		// scroll event below drops its item-to-column mapping and lets the next layout place items
		// anew.
		layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				layoutManager.invalidateSpanAssignments();
			}
		});
		recyclerView.setLayoutManager(layoutManager);
		// A changed row keeps its holder: the header row's one view cannot sit in two holders.
		((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

		adapter = new TransformAdapter(context, imageHolder);
		// The page's list header (its config's banners) is the first row; without a valid config
		// no header is set, so getPageSize subtracts nothing.
		if (headerConfig != null && headerConfig.isValid()) {
			rootHeaderView = new RootHeaderView(getHostContext());
			rootHeaderView.setUIType(uiType);
			rootHeaderView.setHeaderConfig(headerConfig);
			rootHeaderView.setImageLoader(imageHolder);
			rootHeaderView.buildView();
		}
		// rootHeaderView may be null here, which leaves the adapter headerless.
		adapter.setHeaderView(rootHeaderView);
		adapter.setShowAuthor(showAuthor);
		adapter.setShowTags(showTags);
		adapter.setTitleBarVisible(titleBarVisible);
		// Tapping a card's author opens that user's info.
		adapter.setAdapterListener(new TransformAdapter.AdapterListener() {
			@Override
			public void onUserClicked(User user, int position) {
				showUserInfo(user, false);
			}
		});
		recyclerView.setAdapter(adapter);

		// When scrolling stops, the debug line is refreshed with the current post count.
		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);

				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					updateDebugInfo();
				}
			}

		});

		return layout;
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

		// Login and logout events reset the adapter; the listener is removed in onDestroyView.
		InteractionManager.getInstance().addListener(userEventListener);
		if (rootHeaderView != null) {
			HeaderParam param = new HeaderParam();
			param.tag = tag;
			param.mReadFrom = "FROM_TAB";
			param.mUIType = uiType;
			// The banner row loads its own content for this tag, marked as opened from a tab.
			rootHeaderView.load(param);
		}
		// Only CR tags register for tag events, but onDestroyView removes the listener for every
		// tag.
		if (isCrTag()) {
			CrTagManager.getInstance().addListener(tagEventListener);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Listeners are removed before the views and adapter they touch are released.
		CrTagManager.getInstance().removeListener(tagEventListener);
		if (shouldRelease(tagEventListener)) {
			tagEventListener = null;
		}
		InteractionManager.getInstance().removeListener(userEventListener);
		if (shouldRelease(userEventListener)) {
			userEventListener = null;
		}

		if (shouldRelease(handler)) {
			// Pending tips runnables are cancelled; the handler itself is kept until onDestroy so
			// a new view can use it.
			handler.removeCallbacksAndMessages(null);
		}

		if (shouldRelease(loadStatusContainer)) {
			loadStatusContainer.onRelease();
			loadStatusContainer = null;
		}

		if (shouldRelease(recyclerView)) {
			recyclerView = null;
		}

		if (shouldRelease(imageHolder)) {
			imageHolder = null;
		}

		if (shouldRelease(adapter)) {
			adapter.setAdapterListener(null);
			adapter.release();
			adapter = null;
		}

		// Cleared without the shouldRelease check; the posted runnables in setRefreshEnabled and
		// setLoadMoreEnabled recheck it for null.
		if (swipeLayout != null) {
			swipeLayout = null;
		}

		if (shouldRelease(headerView)) {
			headerView = null;
		}

		if (shouldRelease(rootHeaderView)) {
			rootHeaderView.releaseView();
			rootHeaderView = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the addClearListener call in onCreate.
		OfflineTagCache.getInstance().removeClearListener(transformCacheListener);
		if (shouldRelease(transformCacheListener)) {
			transformCacheListener = null;
		}

		if (shouldRelease(handler)) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	// ====== life cycle finished ======

	// ====== callbacks started ======

	private OfflineTagCache.ClearListener transformCacheListener = new OfflineTagCache.ClearListener() {
		@Override
		public void onClearResult(boolean result) {

		}
	};

	/**
	 * After anonymous login or logout, the adapter's state is reset and every row is bound again.
	 */
	private InteractionManager.EmptyInteractionListener userEventListener = new InteractionManager.EmptyInteractionListener() {

		// this method be called when user login anonymous successfully
		public void onAnonyLoginSuccessed(boolean registered, boolean dialogMode) {
			adapter.resetState();
			adapter.notifyDataSetChanged();
		}

		public void onLogOffSuccessed() {
			// loadBottomFootView is hidden on logout only when shouldRelease allows it.
			if (shouldRelease(loadBottomFootView)) {
				loadBottomFootView.setVisibility(View.GONE);
			}
			adapter.resetState();
			adapter.notifyDataSetChanged();
		}
	};

	private CrTagManager.CrTagListener tagEventListener = new CrTagManager.CrTagListener() {
		@Override
		public void onCrTagGetSuccessed(String tagId, long newFlag) {
		}

		@Override
		public void onCrTagGetFailed(String tagId, String status) {
		}

		@Override
		public void onCrTagHasReadSuccessed(String tagId, boolean hasread) {
		}

		@Override
		public void onCrTagHasReadFailed(String tagId, boolean hasread) {
		}
	};

	// ====== callbacks finished ======

	@Override
	protected void onReloadData() {
		// Every reload from the base class runs the full initial sequence: cache, refresh setting,
		// auto refresh.
		logDebug("onFirstTimeDataLoading");
		this.loadInitialData();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_post_recycler;
	}

	@Override
	protected void setRefreshEnabled(final boolean enable) {
		// The change is posted on swipeLayout, not applied at once: enabling runs after 10 ms,
		// disabling after 800 ms, and the runnable rechecks swipeLayout because onDestroyView may
		// null it first.
		if (swipeLayout != null) {
			Runnable r = new Runnable() {
				@Override
				public void run() {
					if (swipeLayout != null) {
						if (enable) {
							swipeLayout.setOnRefreshListener(TransformRecyclerFragment.this);
						} else {
							swipeLayout.setOnRefreshListener(null);
						}
					}
				}
			};
			swipeLayout.postDelayed(r, enable ? 10L : 800L);
		}
	}

	@Override
	protected void setLoadMoreEnabled(final boolean enable) {
		// Same posting and delays as setRefreshEnabled, applied to the load-more listener.
		if (swipeLayout != null) {
			Runnable r = new Runnable() {
				@Override
				public void run() {
					if (swipeLayout != null) {
						if (enable) {
							swipeLayout.setOnLoadMoreListener(TransformRecyclerFragment.this);
						} else {
							swipeLayout.setOnLoadMoreListener(null);
						}
					}
				}
			};
			swipeLayout.postDelayed(r, enable ? 10L : 800L);
		}
	}

	/**
	 * Cache first so the grid has content at once; then the first refresh asks for the posts.
	 */
	final void loadInitialData() {
		// show cached transforms first
		this.loadCachedTransforms();
		// then set up pull to refresh
		this.loadNetworkPosts();
		// autoRefresh follows the posted refresh setting, so the cached grid is already shown when
		// the network request starts.
		autoRefresh();
	}

	@Override
	public void onRefresh() {
		Logger.d(TAG, "swipe callback: onRefresh");
		// false asks for a non-append page; onLoadMore passes true.
		requestTransformsData(false, "");
	}

	@Override
	public void onLoadMore() {
		Logger.d(TAG, "swipe callback: onLoadMore");
		requestTransformsData(true, "");
	}

	@Override
	public void onUserRefresh(User user) {
		Logger.d(TAG, "UserCenterFragment.UserTabPublishedFragment.onUserRefresh");
	}

	/**
	 * 加载起始的时候，尝试加载cache的数据
	 */
	private void loadCachedTransforms() {
		Logger.d(TAG, "invokeInitCache");
		Logger.d(TAG, "load posts: invokeInitCache, getUKey() = " + getUKey());
		// Reads under the same getUKey() that onPostsLoaded writes with, so a saved page comes
		// back on the next start; nothing is shown when the cache has no entry.
		Transforms transforms = OfflineTagCache.getInstance().restoreTransformsOffline(getUKey());
		if (transforms != null) {
			showTransforms(transforms);
		}
	}

	/**
	 * 使用缓存的数据填充UI
	 */
	protected void showTransforms(Transforms transforms) {
		// Without an adapter (before the view or after its release) only finishLoading runs.
		if (adapter != null) {
			adapter.setTransforms(transforms);
			adapter.notifyDataSetChanged();
		}
		finishLoading();
	}

	/**
	 * 加载起始的时候，设置是否允许下拉刷新
	 */
	private void loadNetworkPosts() {
		Logger.d(TAG, "load posts: invokeInitData, tagId = " + getTagId() + ", is CR = " + isCrTag());
		// Pull-to-refresh is allowed for CR tags, or when isRefreshable says so.
		setRefreshEnabled(isCrTag() || isRefreshable());
	}

	@Override
	public void onScrollToTop(String tagId, boolean refresh) {
		super.onScrollToTop(tagId, refresh);
		// Ignored while hidden or when the event is for another tag; tag keys are compared
		// ignoring case.
		if (!userVisible)
			return;
		if (toTagKey(getTagId()).equalsIgnoreCase(tagId)) {
			if (refresh) {
				recyclerView.smoothScrollToPosition(0);
			} else {
				recyclerView.smoothScrollToPosition(0);
			}
		}
	}

	@Override
	public void onRefreshRequested(String tagId, boolean complete) {
		super.onRefreshRequested(tagId, complete);
		if (!userVisible)
			return;
		if (toTagKey(getTagId()).equalsIgnoreCase(tagId)) {
			// Scrolls to the top first, then re-enables pull-to-refresh, whose change takes effect
			// after 10 ms.
			onScrollToTop(tagId, complete);
			setRefreshEnabled(true);
		}
	}

	/**
	 * 将结果数据更新到adapter
	 */
	@Override
	protected void onPostsLoaded(PostsResult pr, boolean append) {
		// Stays 0 when the result has no posts, so notifyRefreshComplete shows the empty tip.
		int pullCount = 0;
		super.onPostsLoaded(pr, append);
		if (pr != null && pr.data != null && pr.data.posts != null) {
			pullCount = pr.data.posts.size();
			String postsInfo = pullCount + "篇帖子";

			// The adapter's state is reset before new posts are merged.
			adapter.resetState();

			if (append) {
				updateCount(pr.data.posts.size());
			}

			updateCount(pr.data.posts.size());
			// Fills each post's dateMills in place; the returned list is the same object as
			// pr.data.posts.
			Posts datas = this.parsePostDates(pr.data.posts);

			// isStartOrEnd is tested first, so such a page replaces all items; otherwise an end
			// page is appended and a start page prepended. For example, an end-only page of 8
			// posts goes through appendItems, then setAppendedCount(8).
			if (pr.isStartOrEnd()) {// start or end
				adapter.setItems(PostItemsBuilder.build(pr.data.posts));
			} else if (pr.isEnd()) {// end
				adapter.appendItems(PostItemsBuilder.build(pr.data.posts));
			} else if (pr.isStart()) {// start
				adapter.prependItems(PostItemsBuilder.build(pr.data.posts));
			}

			if (pr.isEnd()) {
				adapter.setAppendedCount(pullCount);
			}
			// The cards shown are kept in memory for the offline copy the host writes when it stops.
			if (offlineEnable) {
				OfflineTagCache.getInstance().putTransforms(getUKey(), adapter.getTransforms());
			}

			// Appending 10 posts with append position 30 inserts items 30 to 39. A non-append
			// inserts them at the top, under the header; a page that replaces the items changes all.
			int start = append ? adapter.getAppendPosition() : (adapter.hasHeader() ? 1 : 0);
			int count = append ? datas.size() : datas.size();
			if (pr.isStartOrEnd()) {
				// Replaced pages rebind everything; one-sided pages announce only the inserted
				// range.
				adapter.notifyDataSetChanged();
			} else if (pr.isStart() || pr.isEnd()) {
				adapter.notifyItemRangeInserted(start, count);
			}
			finishLoading();

			String log = "succ: " + postsInfo + ", tagId = " + getTagId() + ", append -> " + pr.data.append;
			Logger.d(TAG, log);

			// After each successful page the app config is reloaded; both outcomes are ignored
			// here.
			ConfigLogic.load(new ConfigLogic.Callback() {
				@Override
				public void onSuccess() {
				}

				@Override
				public void onError() {
				}
			});
		} else {
			// An empty or null result still ends the loading state.
			finishLoading();
		}

		// Runs on both branches, so every result, empty or not, ends with the tips header.
		notifyRefreshComplete(pullCount);
	}

	@Override
	protected void onRequestError(VolleyError error) {
		super.onRequestError(error);
		// A failed request reports 0 posts, so the empty tip shows for 1000 ms.
		notifyRefreshComplete(0);
	}

	/**
	 * 延迟显示或隐藏头部
	 * 
	 * @param update
	 * @param delay
	 */
	private void delayHeaderAction(final boolean update, final long delay) {
		// The change is posted on headerView itself and rechecks it, since onDestroyView may null
		// the field before the delay ends.
		if (headerView != null) {
			headerView.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (headerView != null) {
						headerView.setVisibility(update ? View.VISIBLE : View.GONE);
					}
				}
			}, delay);
		}
	}

	/**
	 * 刷新UI结果提示
	 * 
	 * @param pullCount
	 */
	private void notifyRefreshComplete(int pullCount) {
		if (headerView != null) {
			// finishLoading has ended the spinner; the tips stay 1000 ms when nothing came and
			// 2000 ms when posts arrived (0 with delayRefreshNotify off). For example, 5 posts with
			// tips on: the header shows after about 10 ms, the delay ends at 2000 ms, and the
			// header hides about 1000 ms later.
			int delay = 1000;
			if (pullCount > 0) {
				delay = 2000;
			}

			if (!delayRefreshNotify) {// 不显示
				delay = 0;
			}

			// The chosen string is formatted with pullCount, e.g. 5 for five new posts.
			String tips = String.format(getString((pullCount > 0) ? R.string.s_pull_refresh_complete : R.string.s_pull_refresh_empty), pullCount);
			((TextView) headerView.findViewById(R.id.recommend_result_tips)).setText(tips);
			delayHeaderAction(true, 10);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (swipeLayout != null)
						swipeLayout.setRefreshing(false);
					delayHeaderAction(false, 1000L);
				}
			}, delay);

			// replacedTag is only logged here, with the current page size.
			if (replacedTag != null) {
				String tag = replacedTag.tagName + " - " + replacedTag.tagId;
				Logger.d(TAG, "====== notifyRefreshComplete -> " + getPageSize() + "条帖子, " + tag + " ======");
			}

			updateDebugInfo();

			Logger.d(TAG, "notifyRefreshComplete: tagId = " + getTagId());
		}
	}

	@Override
	protected long getStartTimestamp() {
		// The adapter's first and last post timestamps bound the next request; without an adapter
		// the base values are used.
		return adapter != null ? adapter.getStartTimestamp() : super.getStartTimestamp();
	}

	@Override
	protected long getEndTimestamp() {
		return adapter != null ? adapter.getEndTimestamp() : super.getEndTimestamp();
	}

	@Override
	protected int getPageSize() {
		// Post count minus one when a header row exists: 21 with a header gives 20, and 0 when
		// there is no adapter.
		int size = 0;
		if (adapter != null) {
			size = adapter.getPostCount();
			if (adapter.hasHeader()) {
				size--;
			}
		}
		return size;
	}

	private void updateDebugInfo() {
		// The debug line appears only in debug builds.
		if (AppConfig.DEBUG) {
			StringBuilder sb = new StringBuilder();
			sb.append("\n");
			sb.append("帖子总条数: " + getPageSize()).append("\n");

			debugInfoView.setText(sb.toString());
			debugInfoView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * There is no exception fragment.<br>
	 */
	@Override
	protected Fragment createExceptionFragment() {
		return null;
	}

	@Override
	protected void loadContent() {
	}

	private Posts parsePostDates(Posts datas) {
		// A null or empty list is returned unchanged; otherwise each post's date text is parsed
		// with the pattern below.
		if (datas != null && !datas.isEmpty()) {
			for (Post p : datas) {
				p.dateMills = DateUtils.toMillis(p.date, "yyyy-MM-dd HH:mm:ss");
			}
		}
		return datas;
	}

	@Override
	public void addComponent(LifeCycleComponent component) {
	}

	@Override
	public boolean canScrollVertically(int direction) {
		// Reports false once the recycler view has been released.
		return recyclerView != null && recyclerView.canScrollVertically(direction);
	}

	@Override
	public void smoothScrollBy(int distance, long duration) {
		if (recyclerView != null) {
			// Scrolls only vertically, by distance, with RecyclerView's own timing.
			recyclerView.smoothScrollBy(0, distance);
		}
	}
}
