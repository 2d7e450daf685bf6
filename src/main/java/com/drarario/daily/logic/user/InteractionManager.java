/*
 * Central point for a user's actions on posts, tags, users and comments. Each public action reads
 * the session token from UserManager and sends its request through DrararioApi, together with a
 * callback object that holds this manager. When the server answers, those callbacks call back into
 * the package-private on... methods, which pass the event to every registered InteractionListener
 * in registration order. Following or unfollowing a tag also reloads the user's topics. One shared
 * instance from getInstance owns the single listener list.
 */
package com.drarario.daily.logic.user;

import android.app.Activity;
import android.content.Context;

import com.android.volley.VolleyError;
import com.drarario.daily.AppContextProvider;
import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.Navigator;
import com.drarario.daily.api.DrararioApi;
import com.drarario.daily.api.network.ApiErrors;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.BooleanResult;
import com.drarario.daily.api.model.H5Game;
import com.drarario.daily.api.model.H5Games;
import com.drarario.daily.api.model.H5GamesResult;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.PostMetas;
import com.drarario.daily.api.model.Topics;
import com.drarario.daily.api.model.TopicsResult;
import com.drarario.daily.util.Logger;
import com.drarario.daily.ui.MainFragment;
import com.drarario.daily.ui.home.TransformItemView;

import java.util.ArrayList;

/**
 * 用户操作管理器
 * <p/>
 * <pre>
 * -- InteractionManager --
 * 1.1 注册监听接口、移除监听接口
 * 1.2 Tag操作监听
 * 1.3 Post数据操作
 * 1.4 Comments、Like、HotCount
 * 2.1 点赞操作
 * 2.2 Tag操作
 * 2.3 评论操作
 * 2.4 发帖操作
 * </pre>
 */
public class InteractionManager {

    /** 请求回调处理结果 */
    public static interface ResultCallback {

        void onResult(boolean success);
    }

    /**
     * Receives every event the manager broadcasts; EmptyInteractionListener implements all of them
     * as no-ops for subclassing.
     */
    public static interface InteractionListener {

        /**
         * 点赞时为-1表示发布成功
         */
        void onPostLiked(long postId);

        /**
         * feedEffort is the post's like state after the change; CollectCallback passes true.
         */
        void onViewLiked(TransformItemView view, long postId, boolean feedEffort);

        void onPostUnliked(long postId);

        /**
         * UncollectCallback passes feedEffort false here, which is the post's state after
         * cancelling.
         */
        void onViewUnliked(TransformItemView view, long postId, boolean feedEffort);

        /**
         * Fired only through the public onPostStatusChanged, which passes count and safe on
         * unchanged.
         */
        void onPostStatusChanged(long postId, int count, boolean safe);

        /**
         * Post Removed
         */
        void onPostRemoved(long postId);

        /**
         * 隐藏Post
         */
        void onPostHidden(long postId);

        void onPostCountChanged(long postId, int count);

        /**
         * The manager compares type case-insensitively with "tag" to decide whether to reload
         * topics after broadcasting.
         */
        void onTagAdded(String type, long id);

        void onTagRemoved(String type, long id);

        void onPostMetasLoaded(PostMetas postMetas);

        void onGamesLoaded(H5Games games);

        void onTopicsLoaded(Topics topics);

    }

    /**
     * Each callback is an empty body, so a subclass overrides only the events it needs.
     */
    public static class EmptyInteractionListener implements InteractionListener {

        @Override
        public void onPostLiked(long postId) {

        }

        @Override
        public void onViewLiked(TransformItemView view, long postId, boolean feedEffort) {

        }

        @Override
        public void onPostUnliked(long postId) {

        }

        @Override
        public void onViewUnliked(TransformItemView view, long postId, boolean feedEffort) {

        }

        @Override
        public void onPostStatusChanged(long postId, int count, boolean safe) {

        }

        @Override
        public void onPostRemoved(long postId) {

        }

        @Override
        public void onPostHidden(long postId) {

        }

        @Override
        public void onPostCountChanged(long postId, int count) {

        }

        @Override
        public void onTagAdded(String type, long id) {

        }

        @Override
        public void onTagRemoved(String type, long id) {

        }

        @Override
        public void onPostMetasLoaded(PostMetas postMetas) {

        }

        @Override
        public void onGamesLoaded(H5Games games) {

        }

        @Override
        public void onTopicsLoaded(Topics topics) {

        }
    }

    /**
     * Hears the like and unlike of the posts needNotify accepts: onPostChanged gets a post with
     * that id and its new like state.
     */
    public static abstract class InnerEmptyInteractionListener extends EmptyInteractionListener {

        /**
         * Called only for ids that needNotify accepted; the Post it receives has only its id and
         * like flag set here.
         */
        public abstract void onPostChanged(Post post);

        /**
         * Checked on every like and unlike broadcast; return true for the ids this listener shows.
         */
        public abstract boolean needNotify(long postId);

        @Override
        public void onViewLiked(TransformItemView view, long postId, boolean feedEffort) {
            notifyPostChanged(postId, true);
        }

        @Override
        public void onViewUnliked(TransformItemView view, long postId, boolean feedEffort) {
            notifyPostChanged(postId, false);
        }

        /**
         * A fresh Post is built for each accepted event rather than a cached one: liking id 42
         * delivers a new Post with id 42 and setLike(true).
         */
        private void notifyPostChanged(long postId, boolean liked) {
            if (needNotify(postId)) {
                Post post = new Post();
                post.id = postId;
                post.setLike(liked);
                onPostChanged(post);
            }
        }
    }

    /** singleton */
    private static InteractionManager instance = null;

    /**
     * Creates the shared instance lazily on first call.
     */
    public static InteractionManager getInstance() {
        if (instance == null) {
            synchronized (InteractionManager.class) {
                instance = new InteractionManager();
            }
        }
        return instance;
    }

    /**
     * Log tag, the simple class name "InteractionManager".
     */
    static final String TAG = InteractionManager.class.getSimpleName();

    /**
     * Every broadcast iterates this list directly without copying it, so a listener that adds or
     * removes listeners inside a callback makes the loop throw ConcurrentModificationException.
     */
    private ArrayList<InteractionListener> listeners = new ArrayList<InteractionListener>();

    private InteractionManager() {

    }

    // 通知监听
    void onTagAdded(String type, long id) {
        // Listeners hear the change first. Then, for type "tag" in any letter case ("TAG" matches
        // too), refreshTopics sends a new topics request. Other types, such as "user", are only
        // broadcast.
        for (InteractionListener listener : listeners) {
            listener.onTagAdded(type, id);
        }
        // 刷新个人详情
        if ("tag".equalsIgnoreCase(type)) {
            refreshTopics();
        }
    }

    void onTagRemoved(String type, long id) {
        // Same order as onTagAdded: broadcast first, then a topics reload only for type "tag".
        for (InteractionListener listener : listeners) {
            listener.onTagRemoved(type, id);
        }
        // 刷新个人详情
        if ("tag".equalsIgnoreCase(type)) {
            refreshTopics();
        }
    }

    void onViewLiked(TransformItemView view, long postId, boolean feedEffort) {
        // Reached from CollectCallback after the server confirms a like, with feedEffort true.
        for (InteractionListener listener : listeners) {
            listener.onViewLiked(view, postId, feedEffort);
        }
    }

    void onViewUnliked(TransformItemView view, long postId, boolean feedEffort) {
        for (InteractionListener listener : listeners) {
            listener.onViewUnliked(view, postId, feedEffort);
        }
    }

    void onPostLiked(long postId) {
        for (InteractionListener listener : listeners) {
            listener.onPostLiked(postId);
        }
    }

    void onPostUnliked(long postId) {
        for (InteractionListener listener : listeners) {
            listener.onPostUnliked(postId);
        }
    }

    /**
     * Private; reached only through the public onPostStatusChanged.
     */
    private void notifyStatusChanged(long postId, int count, boolean safe) {
        for (InteractionListener listener : listeners) {
            listener.onPostStatusChanged(postId, count, safe);
        }
    }

    final void onPostRemoved(long postId) {
        for (InteractionListener listener : listeners) {
            listener.onPostRemoved(postId);
        }
    }

    private void onPostHidden(long postId) {
        for (InteractionListener listener : listeners) {
            listener.onPostHidden(postId);
        }
    }

    /**
     * Private; reached only through the public onPostCountChanged.
     */
    private void notifyCountChanged(long postId, int count) {
        for (InteractionListener listener : listeners) {
            listener.onPostCountChanged(postId, count);
        }
    }

    void onPostMetasLoaded(PostMetas postMetas) {
        for (InteractionListener listener : listeners) {
            listener.onPostMetasLoaded(postMetas);
        }
    }

    void onGamesLoaded(H5Games games) {
        for (InteractionListener listener : listeners) {
            listener.onGamesLoaded(games);
        }
    }

    void onTopicsLoaded(Topics topics) {
        for (InteractionListener listener : listeners) {
            listener.onTopicsLoaded(topics);
        }
    }

    /** The local update after a publish (postId -1): the listeners hear onPostLiked(-1). */
    void refresh(long postId) {
        onPostLiked(postId);
    }

    /** Fetched H5 games, handed to the listeners. */
    void updateH5Games(H5Games games) {
        onGamesLoaded(games);
    }

    /** Fetched topics, handed to the listeners. */
    void updateTopics(Topics topics) {
        onTopicsLoaded(topics);
    }

    /**
     * A comment was added: the post's counters are fetched again and reach the listeners through
     * onPostMetasLoaded.
     */
    void onCommented(long postId) {
        // A one-element list passes fetchPostsByIds' non-empty check. No ResultCallback is given,
        // so no caller waits on this refetch.
        ArrayList<Long> ids = new ArrayList<Long>();
        ids.add(postId);
        fetchPostsByIds(ids, null);
    }

    // Action
    // Post/ItemView操作
    public void onPostStatusChanged(long postId, int count, boolean safe) {
        notifyStatusChanged(postId, count, safe);
    }

    public void onPostCountChanged(long postId, int count) {
        notifyCountChanged(postId, count);
    }

    public void likePostWithVerify(Activity activity, final TransformItemView button, Post post) {
        Logger.debug(TAG, "invokeOnPostLikeClickedWithVerify");
        // Nothing happens when post is null or MainFragment has no instance. A logged-out user
        // gets the user centre's login and no request is sent. Otherwise the post's current collected
        // flag picks the opposite action.
        if (post != null) {
            MainFragment fragment = MainFragment.getInstance();
            if (fragment != null) {
                if (!Navigator.isLoggedIn()) {
                    fragment.showLogin(activity);
                } else {
                    toggleLike(button, post.isLiked(), post.id);
                }
            }
        }
    }

    /**
     * 切换收藏状态
     *
     * @param view
     *            视图
     * @param feedEffort
     *            收藏效果
     * @param pid
     *            ID
     */
    public void toggleLike(final TransformItemView view, final boolean feedEffort, final long pid) {
        // The application context from AppContextProvider goes to the callbacks, along with the
        // view and pid, so the later broadcast names the same view and post.
        final Context context = AppContextProvider.getContext();
        // feedEffort is the current state: true cancels the collect through UncollectCallback, false
        // collects through CollectCallback.
        if (feedEffort) {
            /**
             * 已经收藏
             */
            DrararioApi.unlikePost(UserManager.getInstance().getSessionToken(), pid, new UncollectCallback(this, context, view, pid));
        } else {
            /**
             * 未收藏
             */
            DrararioApi.likePost(UserManager.getInstance().getSessionToken(), pid, new CollectCallback(this, context, view, pid));
        }
    }

    // Tag
    public void tagPost(final boolean follow, final long tid, final ResponseListener<BooleanResult> callback) {
        // follow is the current state, as in toggleLike: true sends unfollow for tag tid and false
        // sends follow, both with the kind string "tag". The caller's callback travels inside the
        // Follow/Unfollow callback object with this manager.
        final Context context = AppContextProvider.getContext();
        if (follow) {
            DrararioApi.unfollow(UserManager.getInstance().getSessionToken(), "tag", tid, new UnfollowTagCallback(this, context, tid, callback));
        } else {
            DrararioApi.follow(UserManager.getInstance().getSessionToken(), "tag", tid, new FollowTagCallback(this, context, tid, callback));

        }
    }

    // User
    public void followUser(final boolean follow, final long fid, ResponseListener<BooleanResult> callback) {
        // Same toggle as tagPost, but with kind "user" and the user id fid.
        final Context context = AppContextProvider.getContext();
        if (follow) {
            DrararioApi.unfollow(UserManager.getInstance().getSessionToken(), "user", fid, new UnfollowUserCallback(this, context, fid, callback));
        } else {
            DrararioApi.follow(UserManager.getInstance().getSessionToken(), "user", fid, new FollowUserCallback(this, context, fid, callback));
        }
    }

    public void submitPostAction(final long postId, String comment, ResultCallback callback) {
        // Differs from submitPostActionWithId only in sending 0L instead of the caller's long and
        // in using CommentCallback rather than CommentResultCallback.
        final Context context = AppContextProvider.getContext();
        DrararioApi.addComment(UserManager.getInstance().getSessionToken(), postId, comment, null, 0L, new CommentCallback(this, context, postId, callback));
    }

    public void submitPostActionWithId(final long postId, String comment, long longArg, ResultCallback callback) {
        final Context context = AppContextProvider.getContext();
        DrararioApi.addComment(UserManager.getInstance().getSessionToken(), postId, comment, null, longArg, new CommentResultCallback(this, context, postId, callback));

    }

    public void submitPostDetails(final long postId, String title, String path, String desc, int wordCount, int type, final ResultCallback callback) {
        // A null path is sent as an empty string; title and desc go through unchanged.
        // PublishCallback broadcasts onPostLiked(-1) on success and reports the outcome to
        // callback.
        final Context context = AppContextProvider.getContext();
        DrararioApi.submitPost(UserManager.getInstance().getSessionToken(), postId, title, path == null ? "" : path, desc, wordCount, type,
                new PublishPostCallback(this, context, callback));

    }

    public void submitPostImages(ArrayList<String> bitmapPathList, String title, String desc, long postId, int type, int source, final ResultCallback callback) {
        // Image variant of submitPostDetails: here desc, not path, becomes an empty string when
        // null, and the path list is sent as given.
        final Context context = AppContextProvider.getContext();
        // 发送请求
        DrararioApi.submitPostWithImages(UserManager.getInstance().getSessionToken(), bitmapPathList, title, desc == null ? "" : desc, postId, type, source, new PublishCallback(this, context, callback));
    }

    // Post
    public void reportPost(Post post, ResultCallback callback) {
        final Context context = AppContextProvider.getContext();
        // post must be non-null because its id is read directly. The callback hears whether the
        // server took the report; a failed request is also told to the user.
        DrararioApi.reportPost(UserManager.getInstance().getSessionToken(), post.id, "report_post", new ResponseListener<BooleanResult>() {
            @Override
            public void onSuccess(BooleanResult result) {
                // callback is called in both branches without a null check, so it must be
                // non-null.
                callback.onResult(null != result && result.isSuccess());
            }

            @Override
            public void onError(VolleyError error) {
                MainThreadToaster.showToast(ApiErrors.getErrorMessage(error, context));
                callback.onResult(false);
            }
        });
    }

    /**
     * Deletes the user's own post; on success the listeners hear onPostRemoved.
     */
    public void deletePost(Activity activity, Post post) {
        // post must be non-null, because its id is read directly. No ResultCallback is passed, so
        // the caller learns the outcome only through the listeners.
        DrararioApi.deletePost(UserManager.getInstance().getSessionToken(), post.id, new PostDeleteCallback(this, activity, post, null));
    }

    public void fetchPostsByIds(ArrayList<Long> pidList, ResultCallback callback) {
        // A null or empty id list sends no request and never calls callback, so a caller waiting
        // on callback must not pass one.
        if (pidList != null && !pidList.isEmpty()) {
            DrararioApi.fetchPostMetas(UserManager.getInstance().getSessionToken(), pidList, new PostMetasCallback(this, callback));
        }
    }

    public void fetchPostMetas(ResultCallback callback) {
        // Sends the exchangeExp request with the session token; ExpExchangeCallback receives this
        // manager and callback.
        DrararioApi.exchangeExp(UserManager.getInstance().getSessionToken(), new ExpExchangeCallback(this, callback));
    }

    public void fetchGameDetail(H5Game h5Game, ResultCallback callback) {
        if (h5Game != null) {
            // A null game sends nothing and callback is never called; otherwise only the game's id
            // goes with the request.
            DrararioApi.playH5Game(UserManager.getInstance().getSessionToken(), h5Game.id, new H5GamePlayCallback(this, callback));
        }
    }

    public void fetchH5Games(ResponseListener<H5GamesResult> callback) {
        // Wraps the caller's listener in H5GamesForwardCallback together with this manager.
        DrararioApi.fetchH5Games(UserManager.getInstance().getSessionToken(), new H5GamesForwardCallback(this, callback));
    }

    /**
     * 刷新H5游戏
     */
    public void refreshPostMetas() {
        // Sends the H5 games request with a manager-bound H5GamesCallback and no caller listener.
        fetchH5Games(new H5GamesCallback(this));
    }

    /**
     * 刷新Topics
     */
    public void refreshTopics() {
        // Called by onTagAdded and onTagRemoved for type "tag"; binds TopicsCallback to this
        // manager instead of a caller listener.
        fetchTopics(new TopicsCallback(this));
    }

    public void fetchTopics(ResponseListener<TopicsResult> callback) {
        UserManager userManager = UserManager.getInstance();
        // Always requests the first page of 20 topics.
        final int currentPage = 1;
        final int count = 20;
        // getUserId is parsed with Long.parseLong, so a null or non-numeric id throws
        // NumberFormatException here before any request is sent.
        DrararioApi.fetchUserTopics(userManager.getSessionToken(), Long.parseLong(userManager.getUserId()), currentPage, count, new TopicsForwardCallback(this, callback));
    }

    // 监听注册、移除
    public void addListener(InteractionListener listener) {
        // Null listeners and listeners already present by equals are ignored, so each listener
        // hears every event once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(InteractionListener lsitener) {
        if (lsitener != null && listeners.contains(lsitener)) {
            listeners.remove(lsitener);
        }
    }
}
