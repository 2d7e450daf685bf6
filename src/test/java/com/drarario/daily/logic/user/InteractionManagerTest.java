/*
 * Drives the InteractionManager singleton against a local StubServer with a user logged in, and
 * records what comes back in two lists: events, short strings written by a listener, and results,
 * the booleans passed to ResultCallback. setUp logs in by feeding a code to a QqAuthCallback and
 * waits for UserManager to report the login before it registers the listener; tearDown unregisters
 * the listener before logging out. Each test calls a manager method, then awaitEvents checks the
 * exact event list and clears it, so every check sees only the events since the previous one.
 */
package com.drarario.daily.logic.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.drarario.daily.api.DrararioApi;
import com.drarario.daily.api.Reply;
import com.drarario.daily.api.model.H5Games;
import com.drarario.daily.api.model.H5GamesResult;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.PostMetas;
import com.drarario.daily.api.model.PostsResult;
import com.drarario.daily.api.model.Topics;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.ui.home.TransformItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/**
 * InteractionManager's jobs against the stand-in server: what its callbacks tell the listeners,
 * the user and the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractionManagerTest {

    StubServer server;
    /**
     * The same singleton serves every test, so the listener is added in setUp and removed in
     * tearDown rather than left registered.
     */
    final InteractionManager manager = InteractionManager.getInstance();
    final List<String> events = new ArrayList<String>();
    final List<Boolean> results = new ArrayList<Boolean>();
    /**
     * Each callback appends its success flag, so results.toString() reads like [true, false] in
     * call order.
     */
    final InteractionManager.ResultCallback result = results::add;
    /**
     * Extends the empty listener so only the callbacks under test are overridden; each turns its
     * arguments into a string such as "liked 64838".
     */
    final InteractionManager.InteractionListener listener = new InteractionManager.EmptyInteractionListener() {
        @Override
        public void onViewLiked(TransformItemView view, long postId, boolean feedEffort) {
            events.add("liked " + postId);
        }

        @Override
        public void onViewUnliked(TransformItemView view, long postId, boolean feedEffort) {
            events.add("unliked " + postId);
        }

        @Override
        public void onPostLiked(long postId) {
            events.add("published " + postId);
        }

        @Override
        public void onPostRemoved(long postId) {
            events.add("removed " + postId);
        }

        @Override
        public void onTagAdded(String type, long id) {
            events.add("followed " + type + " " + id);
        }

        @Override
        public void onTagRemoved(String type, long id) {
            events.add("unfollowed " + type + " " + id);
        }

        @Override
        public void onPostMetasLoaded(PostMetas postMetas) {
            // Reads only the first entry's comment count, so a metas list must be non-empty
            // whenever this fires.
            events.add("comments " + postMetas.get(0).commentCnt);
        }

        @Override
        public void onGamesLoaded(H5Games games) {
            events.add("games " + games.size());
        }

        @Override
        public void onTopicsLoaded(Topics topics) {
            // Likewise reads only the first topic's name.
            events.add("topics " + topics.get(0).name);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty(AppConfig.HOST_SETTING, server.host());
        new QqAuthCallback(UserManager.getInstance(), null).onAuthSuccess("code");
        // The auth callback logs in asynchronously, and the manager calls below need a session, so
        // the test waits here first.
        Reply.awaitTrue(UserManager.getInstance()::isLoggedIn);
        manager.addListener(listener);
    }

    @After
    public void tearDown() throws Exception {
        manager.removeListener(listener);
        Reply.logOut();
        System.clearProperty(AppConfig.HOST_SETTING);
        server.stop();
    }

    /**
     * Waits until at least as many events as expected have arrived, then demands an exact match,
     * so an extra or reordered event fails; clearing afterwards lets the next call start from an
     * empty list.
     */
    void awaitEvents(String... expected) {
        Reply.awaitTrue(() -> events.size() >= expected.length);
        assertEquals(Arrays.asList(expected), events);
        events.clear();
    }

    @Test
    public void favouriteFollowAndCommentReachTheListeners() {
        // The boolean is the current state: false means not liked yet, so this call likes, and the
        // same call with true unlikes.
        manager.toggleLike(null, false, 64838L);
        awaitEvents("liked 64838");
        manager.toggleLike(null, true, 64838L);
        awaitEvents("unliked 64838");
        // Tagging a post reports two events in this order: the follow, then a topics reload whose
        // first name is checked.
        manager.tagPost(false, 11L, null);
        awaitEvents("followed tag 11", "topics 每周玩具");
        manager.followUser(false, 2L, null);
        awaitEvents("followed user 2");
        manager.followUser(true, 2L, null);
        awaitEvents("unfollowed user 2");
        // A comment reports the refreshed post metas, here a comment count of 6, hands true to the
        // callback and shows a success toast.
        manager.submitPostAction(64838L, "好文", result);
        awaitEvents("comments 6");
        assertEquals("[true]", results.toString());
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publishThenDeleteTheOwnPost() {
        // Both publishing calls report the id -1 to the listeners rather than the server's id, so
        // the real id is read back from the home feed below.
        manager.submitPostDetails(0L, "标题", null, "正文", 2, 0, result);
        awaitEvents("published -1");
        manager.submitPostImages(new ArrayList<String>(Arrays.asList("key1")), "图", null, 0L, 0, 0, result);
        awaitEvents("published -1");
        assertEquals("[true, true]", results.toString());
        Reply<PostsResult> home = new Reply<PostsResult>();
        DrararioApi.fetchHomePosts(UserManager.getInstance().getSessionToken(), 0L, 0L, home);
        // Index 0 of the home feed is taken as the post just published.
        Post newest = home.await().result.data.posts.get(0);
        manager.deletePost(Robolectric.buildActivity(Activity.class).get(), newest);
        awaitEvents("removed " + newest.id);
    }

    @Test
    public void experienceGamesAndMyTopics() {
        // Loading post metas reports success and sets the user's experience from the server's
        // answer, 50 here.
        manager.fetchPostMetas(result);
        Reply.awaitTrue(() -> !results.isEmpty());
        assertEquals("[true]", results.toString());
        assertEquals(50, UserManager.getInstance().getUser().exp);
        // A refresh of post metas ends with a games event, not a comments event.
        manager.refreshPostMetas();
        awaitEvents("games 1");
        H5Games games = new H5Games();
        // fetchH5Games hands its answer to this Reply rather than to the listeners; only onSuccess
        // is overridden, to collect the games.
        manager.fetchH5Games(new Reply<H5GamesResult>() {
            @Override
            public void onSuccess(H5GamesResult loaded) {
                games.addAll(loaded.h5Games);
            }
        });
        Reply.awaitTrue(() -> !games.isEmpty());
        // Game detail for the first game also reports "games 1", and the callback adds a second
        // true.
        manager.fetchGameDetail(games.get(0), result);
        awaitEvents("games 1");
        assertEquals("[true, true]", results.toString());
        manager.refreshTopics();
        awaitEvents("topics 每周玩具");
    }

    @Test
    public void notLoggedInAndAServerErrorAreToldToTheUser() {
        // Logged out, the like fails on the client with the expected toast and no listener event.
        UserManager.getInstance().logout();
        manager.toggleLike(null, false, 64838L);
        Reply.awaitTrue(() -> "需要登录后操作".equals(ShadowToast.getTextOfLatestToast()));

        new QqAuthCallback(UserManager.getInstance(), null).onAuthSuccess("code");
        Reply.awaitTrue(UserManager.getInstance()::isLoggedIn);
        // Makes the server fail the next reportPost call, so the callback gets false, the generic
        // error toast shows and no listener event fires.
        server.rpc.failNext("reportPost");
        Post post = new Post();
        post.id = 64838L;
        manager.reportPost(post, result);
        Reply.awaitTrue(() -> !results.isEmpty());
        assertEquals("[false]", results.toString());
        assertEquals("未知错误", ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());
    }
}
