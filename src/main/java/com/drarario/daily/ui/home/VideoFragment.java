/*
 * Video detail page: plays the video of the Post passed in its arguments, shows like and share
 * controls, and lists recommended posts below the player. loadContent drives one round. It
 * refreshes the post's like data and hands the post to VideoParser, whose callbacks either set up
 * and start the player or leave for a web view. It also fetches the recommendation list. Tapping a
 * recommended post replaces post and runs loadContent again, while InteractionManager reports like
 * changes for the current post id. onDestroyView and onDestroy release the player, listeners,
 * handler and views, so asynchronous answers can arrive after these fields are null.
 */
package com.drarario.daily.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.drarario.daily.FSMain;
import com.drarario.daily.Navigator;
import com.drarario.daily.R;
import com.drarario.daily.SlidingBackFragment;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.DrararioApi;
import com.drarario.daily.api.model.MorePostsResult;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.PostResult;
import com.drarario.daily.api.model.Transforms;
import com.drarario.daily.handler.SafeHandler;
import com.drarario.daily.logic.image.ImageDisplayer;
import com.drarario.daily.logic.image.shape.ImageShapeConfig;
import com.drarario.daily.logic.user.InteractionManager;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.logic.analytics.AnalyticsKeys;
import com.drarario.daily.logic.analytics.UmengReporter;
import com.drarario.daily.ui.videoplayer.VideoParser;
import com.drarario.daily.util.ActionSheetCloseListener;
import com.drarario.daily.util.CommentHelper;
import com.drarario.daily.util.Logger;
import com.drarario.daily.util.ScreenUtil;
import com.drarario.daily.view.LoadStatusContainer;
import com.drarario.daily.view.OperateItemBar;

import fm.jiecao.jcvideoplayer_lib.JCBuriedPointStandard;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.HashMap;

import in.srain.cube.app.lifecycle.IComponentContainer;
import in.srain.cube.app.lifecycle.LifeCycleComponent;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;

public class VideoFragment extends SlidingBackFragment implements OnRefreshListener, OnLoadMoreListener, IComponentContainer {

	private Activity activity;
	static final String TAG = TransformListFragment.class.getSimpleName();
	private SafeHandler handler;
	Post post;
	TransformListAdapter adapter;
	TransformItemView.OnItemViewClickListener itemListener;
	SwipeToLoadLayout swipeToLoadLayout; // 自定义下拉刷新,上拉加载的布局
	View ptrHeader;
	private ListView listView;

	private ViewGroup operateItemBarBox;
	private OperateItemBar operateItemBar;

	private ImageLoader imageLoader;

	// 视频播放器管理
	JCVideoPlayerStandard videoPlayer;
	/**
	 * Records player user actions; notifyOnNativeCallback installs it through
	 * JCVideoPlayer.setJcUserAction once playback starts.
	 */
	JCBuriedPointStandard buriedPointListener = new VideoBuriedPointListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The post must arrive under "param_object_post". Null arguments throw here, and a missing
		// key leaves post null, so loadContent then does nothing.
		post = (Post) getArguments().getSerializable(
				"param_object_post");
		handler = new SafeHandler();
	}

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateContentView(ViewGroup infalter, Bundle savedInstanceState) {
		super.onCreateContentView(infalter, savedInstanceState);

		imageLoader = ImageLoaderFactory.create(getImageContext()).tryToAttachToContainer(this);
		imageLoader.setImageLoadHandler(ImageShapeConfig.getShape("createpostitemshape"));

		View contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_video, null);

		operateItemBarBox = (ViewGroup) contentView.findViewById(R.id.operateItemBarBox);
		operateItemBar = new OperateItemBar(context);

		// Everything is disabled first, then only share and like are re-enabled, both without
		// titles.
		operateItemBar.iconsize(2).enableAll(false);
		operateItemBar.enableShare(true).enableShareTitle(false,4);
		operateItemBar.enableLike(true).enableLikeTitle(false,4);

		// bind click event
		operateItemBar.setOnOperateBarItemClickListener(operateBarClickListener);
		operateItemBarBox.addView(operateItemBar);

		videoPlayer = (JCVideoPlayerStandard)contentView.findViewById(R.id.videoplayer);

		// The player spans the screen width at a 16:9 ratio: a width of 1080 gives a height of
		// (int)(1080 * 0.5625) = 607.
		int width = ScreenUtil.getScreenWidth();
		int height = (int) (width * (9/16f));
		ViewGroup.LayoutParams lp = videoPlayer.getLayoutParams();
		lp.width = width;
		lp.height = height;
		videoPlayer.setLayoutParams(lp);


		// The thumbnail loads the post image at the player's size; with no post the URL is empty.
		ImageDisplayer.DisplayConfig config = new ImageDisplayer.DisplayConfig(1, R.drawable.ic_loading_post, R.drawable.ic_loading_post);
		config.tag = getClass().getName();
		config.url = post != null ? post.image : "";
		config.imageView = videoPlayer.thumbImageView;
		config.width = width;
		config.height = height;
		config.imageLoader = imageLoader;
		ImageDisplayer.display(getImageContext(), config);

		listView = (ListView) contentView.findViewById(R.id.swipe_target);
		adapter = new TransformListAdapter(activity, imageLoader);
		adapter.setItemListener(itemListener);
		// Tapping a recommended post turns this page into that post's page rather than opening a
		// new screen.
		adapter.setOnPostClickListener(new TransformListAdapter.OnPostClickListener() {

			@Override
			public void onPostClick(Post targetPost) {
				onPostChanged(targetPost);
			}
		});
		listView.setAdapter(adapter);

		loadStatusContainer = (LoadStatusContainer) contentView.findViewById(R.id.loadstatus);
		loadStatusContainer.setOnRetryListener(new LoadStatusContainer.OnRetryListener() {
			@Override
			public void onRetry(int loadStatus) {
				onReloadData();
			}
		});

		swipeToLoadLayout = (SwipeToLoadLayout) contentView.findViewById(R.id.swipeToLoadLayout);
		// Swipe refresh and load-more are off; the scroll listener below reloads the
		// recommendations instead.
		swipeToLoadLayout.setRefreshEnabled(false);
		swipeToLoadLayout.setLoadMoreEnabled(false);
		ptrHeader = contentView.findViewById(R.id.ptr_header);
		scheduleRefresh(false, 10);

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Each time scrolling stops with the first visible row at position 1 or later, the
				// recommendation list is fetched again; stopping at the top does nothing.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (view.getFirstVisiblePosition() >= 1) {
						//刷新推荐
						VideoFragment.this.onRefresh();
					}

				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
			}
		});
		return contentView;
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
		// The fragment's own title bar is hidden; setUpVideoPlayer wires the player's back button
		// to back() instead.
		titleBar.background(R.color.transparent);
		titleBar.bottomLineEnable(false);
		titleBar.setVisibility(View.GONE);

		// Registered here and removed in onDestroyView, so like changes reach this page only while
		// its view exists.
		InteractionManager.getInstance().addListener(postChangeListener);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		JCVideoPlayer.releaseAllVideos();

		InteractionManager.getInstance()
				.removeListener(postChangeListener);

		if(shouldRelease(handler)) {
			handler.removeCallbacksAndMessages(null);
		}

		if(shouldRelease(loadStatusContainer)) {
			loadStatusContainer.onRelease();
			loadStatusContainer = null;
		}
		if(shouldRelease(imageLoader)) {
			imageLoader = null;
		}

		boolean hasAdapter = shouldRelease(adapter);
		if(hasAdapter) {
			adapter.release();
			adapter = null;
		}
		if(shouldRelease(swipeToLoadLayout)) {
			swipeToLoadLayout = null;
		}
		if(shouldRelease(ptrHeader)) {
			ptrHeader = null;
		}

		if(operateItemBar != null) {
			operateItemBar.setOnOperateBarItemClickListener(null);
		}
		if(operateItemBarBox != null) {
			operateItemBarBox = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		JCVideoPlayer.releaseAllVideos();
		if(shouldRelease(postChangeListener)) {
			postChangeListener = null;
		}
		if(shouldRelease(handler)) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	@Override
	protected void onReloadData() {
		loadContent();
	}

	/**
	 * All four steps run only when a post is set. loadPostInfo and loadRecommendList answer later
	 * over the network, while updateLikeState redraws at once from the values already on post.
	 */
	final void loadContent() {
		if (post != null) {
			loadPostInfo();
			initVideoPlayerState();
			loadRecommendList();
			updateLikeState();
		}
	}

	/**
	 * needNotify limits updates to the post shown now and checks post for null, which
	 * onPostChanged relies on. Only the liked flag is copied, not the count, before the bar is
	 * redrawn.
	 */
	private InteractionManager.InnerEmptyInteractionListener postChangeListener = new InteractionManager.InnerEmptyInteractionListener() {
		@Override
		public void onPostChanged(Post changedPost) {
			post.changeLike(changedPost.isLiked());
			updateLikeState();
		}

		@Override
		public boolean needNotify(long postId) {
			return post != null && post.id == postId;
		}
	};

	/**
	 * Switches the page to another post and sets the analytics read-from source to the video
	 * recommendation list before reloading.
	 */
	private void onPostChanged(Post targetPost) {
		post = targetPost;
		UmengReporter.setReadFrom("详情页-视频推荐");
		loadContent();
	}

	/**
	 * 请求帖子信息
	 */
	private void loadPostInfo() {
		if (post != null) {
			DrararioApi
					.fetchPost(UserManager.getInstance()
							.getSessionToken(), post.id,
							new ResponseListener<PostResult>() {
								@Override
								public void onSuccess(PostResult result) {
									// Copies the server's like count and flag onto post and
									// redraws the bar; errors are ignored.
									if (result != null && result.post != null && post != null) {
										post.likeCnt = result.post.likeCnt;
										post.setLike(result.post.isLiked());
										updateLikeState();
									}
								}

								@Override
								public void onError(VolleyError error) {
								}
							});
		}
	}

	/**
	 * Needs a non-null post, since post.id is read before the request is sent.
	 */
	private void loadRecommendList() {
		prepareRequest();
		DrararioApi.fetchMorePosts(UserManager.getInstance()
				.getSessionToken(), post.id,
				new ResponseListener<MorePostsResult>() {
					@Override
					public void onSuccess(final MorePostsResult result) {
						// The answer always counts as a visible load, with showLoadingView passed
						// as true.
						onMorePostsResult(result, true);
					}

					@Override
					public void onError(VolleyError error) {
						onLoadError(error);
					}
				});
	}

	/**
	 * The callback is set before parse(post) so that this post's results reach this page; parse
	 * failures are ignored.
	 */
	private void initVideoPlayerState() {
		VideoParser videoParser = VideoParser.getInstance();
		videoParser.setCallback(new VideoParser.ParseCallback() {
			@Override
			public void onParseResult(String apiType, Post targetPost) {
				notifyOnTypeResult(apiType, targetPost);
			}

			@Override
			public void onParseFailed(Post targetPost) {
			}

			@Override
			public void onPostResolved(Post targetPost) {
				notifyOnWebviewCallback(targetPost);
			}

			@Override
			public void onPlayerReady(Post targetPost) {
				notifyOnNativeCallback(targetPost);
			}
		});
		videoParser.parse(post);
	}

	/**
	 * The title is empty when no post is given. The steps after setUp touch views that may be
	 * absent: any exception there is printed, and the remaining wiring is skipped.
	 */
	private void setUpVideoPlayer(String videoUrl, Post targetPost) {
		String title = targetPost == null ? "" : targetPost.title;
		videoPlayer.setUp(videoUrl, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, new HashMap<String, String>(), title);
		try {
			videoPlayer.backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					back();
				}
			});

			TextView titleTextView = (TextView) videoPlayer.findViewById(R.id.title);
			titleTextView.setSingleLine();
			titleTextView.setEllipsize(TextUtils.TruncateAt.END);

			contentView.findViewById(R.id.operate_more).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onMoreClick();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws only while the page is user-visible, so a hidden page keeps its old like values until
	 * the next call.
	 */
	final void updateLikeState() {
		if (userVisible && post != null && operateItemBar != null) {
			operateItemBar.setLike(post.isLiked());
			operateItemBar.setLikeCount(post.likeCnt);
		}
	}
	/**
	 * 点赞
	 */
	final void onLikeClick() {
		Logger.debug(TAG, "doLikeClick");
		if (post != null) {
			// Liking goes through the verifying path, using the app's main instance.
			InteractionManager.getInstance()
					.likePostWithVerify(FSMain.getInstance(), null, post);
		}
	}

	private OperateItemBar.OnOperateBarItemClickListener operateBarClickListener = new OperateItemBar.OnOperateBarItemClickListener() {
		@Override
		public void onClick(View v) {
			// Ids other than operate_item_like are ignored here.
			switch (v.getId()) {
				case R.id.operate_item_like: {
					onLikeClick();
				}
				break;
				default:
					break;
			}
		}
	};

	/**
	 * Shows a loading dialog while the report is sent and dismisses it whatever the result.
	 */
	private void showPostActionDialog(Post post) {
		final Dialog dialog = CommentHelper.createLoadingDialog(hostActivity, "", false, true);
		dialog.show();
		InteractionManager.getInstance().reportPost(post, new InteractionManager.ResultCallback() {
			@Override
			public void onResult(boolean result) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
	}

	final void onMoreClick() {
		Logger.debug(TAG, "doMoreClick");
		if (post != null) {
			// The post's author gets an action sheet handling delete, and anyone else one handling
			// report. Either sheet returns early on an empty action or when the host activity is
			// null or finishing.
			if (UserManager.getInstance().isCurrentUser(post.authorId)) {
				CommentHelper.showOwnerActionSheet(FSMain
						.getInstance(), new ActionSheetCloseListener() {
					@Override
					public void onClose(String action) {
						if (TextUtils.isEmpty(action)) {
							return;
						}

						if (hostActivity == null || hostActivity.isFinishing()) {
							return;
						}

						if (action.equals(CommentHelper.ACTION_DELETE)) {
							if (post == null) return;
							// Deleting also leaves the page through back().
							InteractionManager.getInstance().deletePost(activity, post);
							back();
						}

					}

				});
			} else {
				CommentHelper.showActionSheet(hostActivity,
						new ActionSheetCloseListener() {
							@Override
							public void onClose(String action) {
								if (TextUtils.isEmpty(action)) {
									return;
								}

								if (hostActivity == null || hostActivity.isFinishing()) {
									return;
								}

								if (action.equals(CommentHelper.ACTION_REPORT)) {
									if (post == null) return;
									showPostActionDialog(post);
								}
							}
						});
			}

		}
	}

	private void notifyOnTypeResult(String apiType, Post mPost) {
		Logger.debug(TAG, "notifyOnTypeResultCallback, type = " + apiType);
		if("webview".equalsIgnoreCase(apiType)) {
		}
	}

	/**
	 * Leaves the page first. If this.post (not the parameter) has meta data with a direct URL,
	 * that URL then opens in a web view; otherwise the page closes with nothing opened.
	 */
	private void notifyOnWebviewCallback(Post post) {
		Logger.debug(TAG, "notifyOnWebviewCallback");
		back();
		if (this.post == null) return;
		if (this.post.metaExtra == null) return;
		if (this.post.metaExtra.hasDirectUrl()) {
			UmengReporter.setReadFrom("FROM_TAB");
			String targetUrl = this.post.metaExtra.directUrl;
			String webTitle = context.getString(R.string.s_ui_title_post_detail);
			Navigator.openWebView(this.post, targetUrl, webTitle, true);
		}
	}

	/**
	 * Sets up the player with the parsed video URL, starts playback by clicking its start button
	 * in code, then installs the action tracker. The analytics read type comes from this.post.
	 */
	final void notifyOnNativeCallback(Post post) {
		Logger.debug(TAG, "notifyOnNativeCallback");
		if (post != null) {
			UmengReporter.setReadType(AnalyticsKeys.getContentType(this.post));
			setUpVideoPlayer(post.getVideoUrl(), post);
			videoPlayer.startButton.performClick();
			JCVideoPlayer.setJcUserAction(buriedPointListener);
		}
	}

	/**
	 * Reached from the scroll listener, since refresh on the swipe layout itself is disabled.
	 */
	@Override
	public void onRefresh() {
		Logger.debug(TAG, "swipe callback: onRefresh");
		loadRecommendList();
	}

	@Override
	public void onLoadMore() {
		Logger.debug(TAG, "swipe callback: onLoadMore");
	}

	protected void onTransformsLoaded(Transforms t) {
		if (adapter != null) {
			adapter.setData(t);
			adapter.notifyDataSetChanged();
		}
		finishLoading();
	}

	public void onPullStateChanged(boolean isRefreshing) {
	}

	protected void onMorePostsResult(MorePostsResult result, boolean showLoadingView) {
		// A video that opens its web page closes this page first; its list is gone by the answer.
		if (adapter == null) {
			return;
		}
		// The list is replaced, not appended to, with items built from the posts, and a null
		// result keeps the old items. Either way the header reports the count, where 0 means
		// empty.
		int numberPosts = 0;
		if (result != null && result.posts != null) {
			numberPosts = result.posts.size();
			String message = numberPosts  + "篇帖子";
			if (showLoadingView) {
				updateCount(result.posts.size());
			}
			updateCount(result.posts.size());
			adapter.setData(PostItemsBuilder.build(result.posts));
			adapter.notifyDataSetChanged();
			finishLoading();
			Logger.debug(TAG, message);
		} else {
			finishLoading();
		}
		showRefreshResult(numberPosts);
	}

	protected void onLoadError(VolleyError e) {
		finishLoading();
		showRefreshResult(0);
	}

	/**
	 * Posts onPullStateChanged(visible) on ptrHeader after delay milliseconds. That method is
	 * empty in this class, so the call has effect only in an override.
	 */
	private void scheduleRefresh(boolean visible, long delay) {
		if (ptrHeader != null) {
			ptrHeader.postDelayed(new Runnable() {
				@Override
				public void run() {
					onPullStateChanged(visible);
				}
			}, delay);
		}
	}

	/**
	 * Writes the result text into the header, shows it after 10 ms, and hides it after 2000 ms
	 * when posts arrived or 1000 ms when none did. For example, 5 posts format the complete string
	 * with 5 and hide it after 2000 ms.
	 */
	private void showRefreshResult(int numberPosts) {
		if (ptrHeader != null) {
			int delay = numberPosts > 0 ? 2000 : 1000;
			String result = String.format(getString(numberPosts > 0 ? R.string.s_pull_refresh_complete
					: R.string.s_pull_refresh_empty), numberPosts);
			((TextView) ptrHeader.findViewById(R.id.recommend_result_tips))
					.setText(result);
			scheduleRefresh(true, 10);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					scheduleRefresh(false, 10);
				}
			}, delay);
		}
	}

	@Override
	public void addComponent(LifeCycleComponent component) {}

	/**
	 * Counts the adapter's rows, or 0 once the adapter has been released.
	 */
	protected int getItemCount() {
		return adapter != null ? adapter.getCount() : 0;
	}
}
