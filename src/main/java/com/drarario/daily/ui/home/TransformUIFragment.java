/*
 * Base fragment for home-tab feeds. It picks one of several post or effort requests by
 * requestInterfaceCode, sends it through DrararioApi or ToyfxApi, and routes each answer to
 * onPostsLoaded, onEffortsLoaded or onRequestError. Those handlers show or hide an exception
 * fragment placed in the transform_exception_box container, and they toast when a further page
 * comes back empty. A user-state listener turns refresh and load-more on or off with the login
 * state, and the fragment registers with the HomeFragment instance; both last from onViewCreated
 * to onDestroyView. Subclasses supply the layout, the exception fragment and loadContent, and may
 * override the timestamp and page-size hooks.
 */
package com.drarario.daily.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.android.volley.VolleyError;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.R;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.DrararioApi;
import com.drarario.daily.api.model.PostsResult;
import com.drarario.daily.api.toyfx.ToyfxApi;
import com.drarario.daily.api.toyfx.model.EffortsResult;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.logic.analytics.UmengReporter;
import com.drarario.daily.settings.LocalSettings;
import com.drarario.daily.ui.header.RootHeaderView;
import com.drarario.daily.util.Logger;

import java.util.ArrayList;

public abstract class TransformUIFragment extends TransformFragment implements OnRefreshListener,
		OnLoadMoreListener, HomeTabPage {

	private final static String TAG = TransformUIFragment.class.getSimpleName();

	/**
	 * Values for requestInterfaceCode; requestTransformsData switches on them to choose the
	 * endpoint. Only code 10 passes the type argument on, and the other codes ignore it.
	 */
	public static final int REQUEST_CODE_HOME_POSTS = 1;
	public static final int REQUEST_CODE_TAG_POSTS = 2;
	public static final int REQUEST_CODE_ACTIVITY_POSTS = 3;
	public static final int REQUEST_CODE_RECOMMEND = 4;
	public static final int REQUEST_CODE_RECOMMEND_INDEX = 5;
	public static final int REQUEST_CODE_RECOMMEND_FOLLOW = 6;
	public static final int REQUEST_CODE_ORIGINAL_POSTS = 7;
	public static final int REQUEST_CODE_TAG_POSTS_TOPIC = 8;

	public static final int REQUEST_CODE_JINGXUAN_POSTS = 9;
	public static final int REQUEST_CODE_GIF_HOT = 10;
	public static final int REQUEST_CODE_GIF_MINE = 11;

	/**
	 * onRequestError shows the error view only while getPageNumber() equals NO_PAGE_NUMBER (0);
	 * onPostsLoaded compares against the literal 1 rather than this constant.
	 */
	protected static final int FIRST_PAGE_NUMBER = 1;
	protected static final int NO_PAGE_NUMBER = 0;

	protected RootHeaderView.InnerViewClickListener headerListener;
	/**
	 * Created lazily by createExceptionFragment on first need and then reused; hideErrorView does
	 * nothing while this is still null.
	 */
	protected Fragment exceptionFragment = null;

	public void setHeaderListener(RootHeaderView.InnerViewClickListener listener) {
		headerListener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
		// A logged-out user sees the exception fragment at once instead of the feed.
		if(isViewAttached()) {
			if (!UserManager.getInstance().isLoggedIn()) {
				if (exceptionFragment == null) {
					exceptionFragment = createExceptionFragment();
				}
				showExceptionFragment(exceptionFragment);
			}
			// Paired with the removal in onDestroyView, so the listener lives only as long as the
			// view.
			UserManager.getInstance().addUserStateListener(userStateListener);
		}
		//注册了HomeFragment的监听器
		HomeFragment homeFragment = HomeFragment.getInstance();
		if (homeFragment!=null){
			// The cast needs the concrete subclass to implement HomeFragmentListener, or it throws
			// ClassCastException; without a HomeFragment instance no registration happens.
			homeFragment.addHomeFragmentListener((HomeFragmentListener)this);
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		//移除了HomeFragment的监听器
		HomeFragment homeFragment = HomeFragment.getInstance();
		if (homeFragment!=null){
			homeFragment.removeHomeFragmentListener(this);
		}
		UserManager.getInstance().removeUserStateListener(userStateListener);
		// The header listener is cleared along with the view, so setHeaderListener has to be
		// called again after the view is recreated.
		setHeaderListener(null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Dispatches on requestInterfaceCode. An unknown code sends no request and only logs, and the
	 * trace string then stays "UnKnow" in the debug line below.
	 */
	protected void requestTransformsData(boolean showLoadingView, String type) {
		if (AppConfig.DEBUG) {
			String clsName = getClass().getSimpleName();
			logDebug(clsName);
		}
		String requestInterfaceTrace = "UnKnow";
		switch (requestInterfaceCode) {
		case REQUEST_CODE_HOME_POSTS: {
			requestInterfaceTrace = "REQUEST_HOMEPOSTS";
			requestHomePosts(showLoadingView);
		}
			break;
		case REQUEST_CODE_TAG_POSTS: {
			requestInterfaceTrace = "REQUEST_TAGPOSTS";
			requestTagPosts(showLoadingView);
		}
			break;
		case REQUEST_CODE_TAG_POSTS_TOPIC: {
			requestInterfaceTrace = "REQUEST_TAGPOSTS_TOPIC";
			requestTagPostsTopic(showLoadingView);
		}
			break;
		case REQUEST_CODE_ORIGINAL_POSTS: {
			requestInterfaceTrace = "REQUEST_ORIGINALPOSTS";
			requestOriginalPosts(showLoadingView);
		}
			break;
		case REQUEST_CODE_ACTIVITY_POSTS: {
			requestInterfaceTrace = "REQUEST_ACTIVITYPOSTS";
			requestActivityPosts(showLoadingView);
		}
			break;
		case REQUEST_CODE_RECOMMEND: {
			requestInterfaceTrace = "REQUEST_RECOMMEND";
			requestRecommend(showLoadingView);
		}
			break;
		case REQUEST_CODE_RECOMMEND_INDEX: {
			requestInterfaceTrace = "REQUEST_RECOMMENDINDEX";
			requestRecommendIndex(showLoadingView);
		}
			break;
		case REQUEST_CODE_RECOMMEND_FOLLOW: {
			requestInterfaceTrace = "REQUEST_RECOMMENDFOLLOW";
			requestRecommendFollow(showLoadingView);
		}
			break;
		case REQUEST_CODE_JINGXUAN_POSTS: {
			requestInterfaceTrace = "REQUEST_JINGXUANPOSTS";
			requestJingxuanPosts(showLoadingView);
		}break;
		case REQUEST_CODE_GIF_HOT: {
			requestInterfaceTrace = "REQUEST_GIFHOT";
			// Only this case uses type, which is handed on unchanged to ToyfxApi.fetchTypePosts.
			requestTypePosts(showLoadingView, type);
		}break;
		case REQUEST_CODE_GIF_MINE: {
			requestInterfaceTrace = "REQUEST_GIFMINE";
			requestGifMine(showLoadingView);
		}break;
		default:
			Log.d(TAG, "please set RequestInterfaceCode");
			break;
		}

		Logger.debug(TAG, "requestTransformsData: " + requestInterfaceTrace);

	}


	/**
	 * Timestamp paging: with showLoadingView true only the end timestamp is sent (start 0),
	 * otherwise only the start timestamp (end 0). With the default hooks both are 0. The post id
	 * is sent empty, and ToyfxApi.pullDirection derives the direction from the same flag.
	 */
	protected void requestTypePosts(boolean showLoadingView, String type) {
		prepareRequest();
		String postId = "";
		long startTimestamp = (showLoadingView ? 0L : getStartTimestamp());
		long endTimestamp = (showLoadingView ? getEndTimestamp() : 0L);
		ToyfxApi.fetchTypePosts(postId, ToyfxApi.pullDirection(showLoadingView), type, startTimestamp, endTimestamp,
				new ResponseListener<EffortsResult>() {
					@Override
					public void onSuccess(final EffortsResult result) {
						onEffortsLoaded(result, showLoadingView);
					}

					@Override
					public void onError(VolleyError error) {
						onRequestError(error);
					}
				});
	}

	/**
	 * Fetches the user's own efforts filtered by the followed topic ids. The topic argument is
	 * null when nothing is followed. Unlike the other requests, prepareRequest is not called
	 * first.
	 */
	protected void requestGifMine(boolean showLoadingView) {
		String topicId = getFollodwedTopicIdsString();
		ToyfxApi.fetchMyEfforts("", topicId, new ResponseListener<EffortsResult>() {
			@Override
			public void onSuccess(EffortsResult result) {
				onEffortsLoaded(result, showLoadingView);
			}

			@Override
			public void onError(VolleyError error) {
				onRequestError(error);
			}
		});
	}

	/**
	 * Builds a comma-separated id list by stripping the brackets from ArrayList's string form: [3,
	 * 8, 12] gives "3, 8, 12". A null or empty list returns null.
	 */
	private String getFollodwedTopicIdsString() {
		String id = null;
		ArrayList<Long> ids;
		if (LocalSettings.getInstance().getFollowedTopicIds() != null) {
			ids = LocalSettings.getInstance().getFollowedTopicIds();
		} else {
			ids = null;
		}

		if(ids!=null && ids.size()>0){
			String text = String.valueOf(ids);
			id = text.substring(1, text.length()-1);
		}
		return id;
	}

	/**
	 * Group feed keyed by getTagId(), paged by the same timestamp rule as requestTypePosts.
	 */
	protected void requestJingxuanPosts(boolean showLoadingView) {
		prepareRequest();
		long startTimestamp = (showLoadingView ? 0L : getStartTimestamp());
		long endTimestamp = (showLoadingView ? getEndTimestamp() : 0L);
		DrararioApi.fetchPostsByGroup(UserManager.getInstance()
				.getSessionToken(), getTagId(), startTimestamp, endTimestamp,
				new ResponseListener<PostsResult>() {
					@Override
					public void onSuccess(final PostsResult result) {
						onPostsLoaded(result, showLoadingView);
					}

					@Override
					public void onError(VolleyError error) {
						onRequestError(error);
					}
				});
	}

	/**
	 * Same endpoint as requestTagPosts, but keyed by getTagId() instead of getChannelId().
	 */
	protected void requestTagPostsTopic(boolean showLoadingView) {
		prepareRequest();
		long startTimestamp = (showLoadingView ? 0L : getStartTimestamp());
		long endTimestamp = (showLoadingView ? getEndTimestamp() : 0L);
		DrararioApi.fetchTagPosts(UserManager.getInstance()
				.getSessionToken(), getTagId(), startTimestamp, endTimestamp,
				new ResponseListener<PostsResult>() {
					@Override
					public void onSuccess(final PostsResult result) {
						onPostsLoaded(result, showLoadingView);
					}

					@Override
					public void onError(VolleyError error) {
						onRequestError(error);
					}
				});
	}

	protected void requestTagPosts(boolean showLoadingView) {
		prepareRequest();
		long startTimestamp = (showLoadingView ? 0L : getStartTimestamp());
		long endTimestamp = (showLoadingView ? getEndTimestamp() : 0L);
		DrararioApi.fetchTagPosts(UserManager.getInstance()
				.getSessionToken(), getChannelId(), startTimestamp, endTimestamp,
				new ResponseListener<PostsResult>() {
					@Override
					public void onSuccess(final PostsResult result) {
						onPostsLoaded(result, showLoadingView);
					}

					@Override
					public void onError(VolleyError error) {
						onRequestError(error);
					}
				});
	}

	protected void requestOriginalPosts(boolean showLoadingView) {
		prepareRequest();
		long startTimestamp = (showLoadingView ? 0L : getStartTimestamp());
		long endTimestamp = (showLoadingView ? getEndTimestamp() : 0L);
		DrararioApi.fetchOriginalPosts(
				UserManager.getInstance().getSessionToken(), getChannelId(),
				startTimestamp, endTimestamp,
				new ResponseListener<PostsResult>() {
					@Override
					public void onSuccess(final PostsResult result) {
						onPostsLoaded(result, showLoadingView);
					}

					@Override
					public void onError(VolleyError error) {
						onRequestError(error);
					}
				});
	}

	// 请求精选活动居多
	protected void requestActivityPosts(boolean showLoadingView) {
		prepareRequest();
		long startTimestamp = (showLoadingView ? 0L : getStartTimestamp());
		long endTimestamp = (showLoadingView ? getEndTimestamp() : 0L);
		// The second argument is fixed at 0L rather than taken from the channel or tag.
		DrararioApi.fetchActivityPosts(
				UserManager.getInstance().getSessionToken(), 0L,
				startTimestamp, endTimestamp,
				new ResponseListener<PostsResult>() {
					@Override
					public void onSuccess(final PostsResult result) {
						onPostsLoaded(result, showLoadingView);
					}

					@Override
					public void onError(VolleyError error) {
						onRequestError(error);
					}
				});
	}

	// 请求首页居多
	protected void requestHomePosts(boolean showLoadingView) {
		prepareRequest();
		long startTimestamp = (showLoadingView ? 0L : getStartTimestamp());
		long endTimestamp = (showLoadingView ? getEndTimestamp() : 0L);
		DrararioApi.fetchHomePosts(
				UserManager.getInstance().getSessionToken(), startTimestamp,
				endTimestamp, new ResponseListener<PostsResult>() {
					@Override
					public void onSuccess(final PostsResult result) {
						onPostsLoaded(result, showLoadingView);
					}

					@Override
					public void onError(VolleyError error) {
						onRequestError(error);
					}
				});
	}

	/**
	 * The recommend requests page by pull direction, page size and sort order instead of
	 * timestamps. Each call to getPullDirection also reports an analytics event.
	 */
	protected void requestRecommendIndex(boolean showLoadingView) {
		prepareRequest();
		DrararioApi.fetchRecommendIndex(UserManager.getInstance().getSessionToken(),
				getChannelId(), getPullDirection(showLoadingView),
				getPageSize(), getSortOrder(),
				new ResponseListener<PostsResult>() {
					@Override
					public void onSuccess(final PostsResult result) {
						onPostsLoaded(result, showLoadingView);
					}

					@Override
					public void onError(VolleyError error) {
						onRequestError(error);
					}
				});
	}

	protected void requestRecommendFollow(boolean showLoadingView) {
		prepareRequest();
		DrararioApi.fetchRecommendFollow(UserManager.getInstance().getSessionToken(),
				getChannelId(), getPullDirection(showLoadingView),
				getPageSize(), getSortOrder(),
				new ResponseListener<PostsResult>() {
					@Override
					public void onSuccess(final PostsResult result) {
						onPostsLoaded(result, showLoadingView);
					}

					@Override
					public void onError(VolleyError error) {
						onRequestError(error);
					}
				});
	}

	protected void requestRecommend(boolean showLoadingView) {
		prepareRequest();
		DrararioApi.fetchRecommend(UserManager.getInstance().getSessionToken(),
				getChannelId(), getPullDirection(showLoadingView),
				getPageSize(), getSortOrder(),
				new ResponseListener<PostsResult>() {
					@Override
					public void onSuccess(final PostsResult result) {
						onPostsLoaded(result, showLoadingView);
					}

					@Override
					public void onError(VolleyError error) {
						onRequestError(error);
					}
				});
	}

	protected void onBeforeRequest() {
		// child fragment override
	}

	protected void onAfterRequest() {
		// child fragment override
	}

	/**
	 * Enables refresh and load-more exactly when a user is logged in; it does not show or hide the
	 * exception fragment.
	 */
	private UserManager.UserStateListener userStateListener = new UserManager.EmptyUserStateListener() {
		@Override
		public void onUserStateChanged() {
			if (!UserManager.getInstance().isLoggedIn()) {
				setRefreshEnabled(false);
				setLoadMoreEnabled(false);
			} else {
				setRefreshEnabled(true);
				setLoadMoreEnabled(true);
			}
		}
	};

	/**
	 * On page 1 with no posts the exception fragment is shown; otherwise it is hidden, which also
	 * calls loadContent once one exists. The views are left alone for a null result or null data,
	 * or when the view is detached.
	 */
	protected void onPostsLoaded(PostsResult result, boolean showLoadingView) {
		if (isViewAttached() && result!=null && result.data!=null) {
			if (1 == getPageNumber()
					&& (result.data.posts == null || result.data.posts.isEmpty())) {
				showErrorView();
			} else {
				hideErrorView();
			}
		}

		// The empty-page toast needs a page beyond the first and showLoadingView true; for
		// example, page 3 with an empty post list toasts, while page 1 does not.
		if (getPageNumber() > 1 && result!=null && result.data != null && result.data.posts != null
				&& showLoadingView) {
			if (result.data.posts.isEmpty()) {
				MainThreadToaster.showToast(getString(R.string.s_load_more_empty));
			}
		}
	}

	/**
	 * Unlike onPostsLoaded, the error view is chosen by emptiness alone on every page and without
	 * checking isViewAttached: any empty or null efforts list shows it.
	 */
	protected void onEffortsLoaded(EffortsResult result, boolean showLoadingView) {
		if (result != null && result.data != null) {
			if (result.data.efforts != null && !result.data.efforts.isEmpty()) {
				hideErrorView();
			} else {
				showErrorView();
			}
		}

		if (getPageNumber() > 1 && result!=null && result.data != null && result.data.efforts != null
				&& showLoadingView) {
			if (result.data.efforts.isEmpty()) {
				MainThreadToaster.showToast(getString(R.string.s_load_more_empty));
			}
		}
	}

	/**
	 * Only a failure while the page number is 0 shows the error view; failures on later pages
	 * leave the current content in place.
	 */
	protected void onRequestError(VolleyError error) {
		if(isViewAttached() && getPageNumber()==0){
			showErrorView();
		}
	}

	@Override
	protected void onReloadData() {
	}

	/**
	 * The default hooks return 0, so both timestamps and the page size are 0 until a subclass
	 * overrides them.
	 */
	protected long getStartTimestamp() {
		return 0L;
	}

	protected long getEndTimestamp() {
		return 0L;
	}

	protected int getPageSize() {
		return 0;
	}

	/**
	 * Maps showLoadingView true to 0 and false to 1. A value of 1 reports the pull-down event and
	 * 0 the pull-up event, and both are logged with their number.
	 */
	private final int getPullDirection(boolean showLoadingView) {
		int pull = showLoadingView ? 0 : 1;
		String event = pull == 1 ? "Action_Recommend_Pull_Down"
				: "Action_Recommend_Pull_Up";
		UmengReporter.onEvent(event);
		Logger.debug(TAG, pull == 1 ? pull + " - PULL_DOWN" : pull + " - PULL_UP");
		return pull;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}

	protected boolean isRefreshingOrLoading() {
		return isRefreshing() || isLoadingMore();
	}

	/**
	 * Replaces whatever fills transform_exception_box with the given fragment, tagged by its
	 * simple class name, then makes the box visible. commitAllowingStateLoss lets this run after
	 * state is saved; a failed transaction is only logged, and the box is still made visible.
	 */
	protected void showExceptionFragment(Fragment exceptionFragment) {
		if (exceptionFragment != null) {
			try {
				FragmentTransaction ft = getChildFragmentManager().beginTransaction();
				ft.replace(R.id.transform_exception_box, exceptionFragment,
						exceptionFragment.getClass().getSimpleName());
				ft.commitAllowingStateLoss();
			} catch (Exception e) {
				Logger.error(TAG, e);
			}
			if (rootView != null) {
				rootView.findViewById(R.id.transform_exception_box).setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Removes the fragment and sets the box to GONE; the same object stays in exceptionFragment
	 * for reuse.
	 */
	protected void hideExceptionFragment(Fragment exceptionFragment) {
		if (exceptionFragment != null) {
			try {
				FragmentTransaction ft = getChildFragmentManager().beginTransaction();
				ft.remove(exceptionFragment);
				ft.commitAllowingStateLoss();
			} catch (Exception e) {
				Logger.error(TAG, e);
			}
			if (rootView != null) {
				rootView.findViewById(R.id.transform_exception_box).setVisibility(View.GONE);
			}
		}
	}

	protected abstract int getLayoutId();

	protected abstract Fragment createExceptionFragment();

	protected abstract void loadContent();

	protected void showErrorView() {
		if (exceptionFragment == null) {
			exceptionFragment = createExceptionFragment();
		}
		showExceptionFragment(exceptionFragment);
	}

	/**
	 * Hiding also reloads through loadContent. Both steps are skipped while no exception fragment
	 * has been created, so a success before any error never triggers loadContent.
	 */
	protected void hideErrorView() {
		if (exceptionFragment != null) {
			hideExceptionFragment(exceptionFragment);
			loadContent();
		}
	}

}
