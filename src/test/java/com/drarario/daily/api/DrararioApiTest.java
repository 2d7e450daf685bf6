package com.drarario.daily.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.drarario.daily.AppContextProvider;
import com.drarario.daily.OptionManager;
import com.drarario.daily.api.model.BooleanResult;
import com.drarario.daily.api.model.ExpExchangeResult;
import com.drarario.daily.api.model.H5GamesResult;
import com.drarario.daily.api.model.LoginResult;
import com.drarario.daily.api.model.OptionResult;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.PostDeleteResult;
import com.drarario.daily.api.model.PostMetasResult;
import com.drarario.daily.api.model.PostResult;
import com.drarario.daily.api.model.PostsResult;
import com.drarario.daily.api.model.TopicsResult;
import com.drarario.daily.api.model.UserResult;
import com.drarario.daily.api.network.ApiErrors;
import com.drarario.daily.api.request.ApiError;
import com.drarario.daily.config.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import stubserver.StubServer;

/**
 * The requests InteractionManager's jobs send (DrararioApi through the RPC host), against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class DrararioApiTest {

    StubServer server;
    String token;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty(AppConfig.HOST_SETTING, server.host());
        Reply<LoginResult> login = new Reply<LoginResult>();
        DrararioApi.login("qq", "code", "", login);
        token = login.await().result.data.token;
    }

    @After
    public void tearDown() {
        System.clearProperty(AppConfig.HOST_SETTING);
        server.stop();
    }

    boolean ok(Call<BooleanResult> call) {
        Reply<BooleanResult> reply = new Reply<BooleanResult>();
        call.send(reply);
        return reply.await().result.isSuccess();
    }

    Post post(long id) {
        Reply<PostResult> reply = new Reply<PostResult>();
        DrararioApi.fetchPost(token, id, reply);
        return reply.await().result.post;
    }

    @Test
    public void favouriteAndUnfavouriteAPost() {
        assertTrue(ok(r -> DrararioApi.likePost(token, 64838L, r)));
        assertTrue(post(64838L).isLiked());
        assertEquals(22, post(64838L).likeCnt);
        assertTrue(ok(r -> DrararioApi.unlikePost(token, 64838L, r)));
        assertFalse(post(64838L).isLiked());
        assertFalse(ok(r -> DrararioApi.likePost(token, 5L, r)));
    }

    @Test
    public void followAndUnfollowATagAndAUser() {
        assertTrue(ok(r -> DrararioApi.follow(token, DrararioApi.TAG_TYPE, 11L, r)));
        assertFalse(ok(r -> DrararioApi.follow(token, DrararioApi.TAG_TYPE, 99L, r)));
        assertTrue(ok(r -> DrararioApi.follow(token, DrararioApi.USER_TYPE, 2L, r)));
        Reply<UserResult> user = new Reply<UserResult>();
        DrararioApi.fetchUser(token, 2L, user);
        assertTrue(user.await().result.user.isFollowed());
        assertEquals(1, user.result.user.fansCnt);
        assertTrue(ok(r -> DrararioApi.unfollow(token, DrararioApi.USER_TYPE, 2L, r)));
        user = new Reply<UserResult>();
        DrararioApi.fetchUser(token, 2L, user);
        assertFalse(user.await().result.user.isFollowed());
    }

    @Test
    public void commentAndRefreshTheCounters() {
        assertTrue(ok(r -> DrararioApi.addComment(token, 64838L, "好文", null, 0L, r)));
        assertFalse(ok(r -> DrararioApi.addComment(token, 64838L, " ", null, 0L, r)));
        Reply<PostMetasResult> metas = new Reply<PostMetasResult>();
        DrararioApi.fetchPostMetas(token, new ArrayList<Long>(Arrays.asList(64838L, 200000059L)), metas);
        assertEquals(2, metas.await().result.postMetas.size());
        assertEquals(6, metas.result.postMetas.get(0).commentCnt);
    }

    @Test
    public void publishTextAndImagePostsThenDeleteOnlyOwnPosts() {
        assertTrue(ok(r -> DrararioApi.submitPost(token, 0L, "标题", "", "正文", 2, 0, r)));
        ArrayList<String> images = new ArrayList<String>(Arrays.asList("key1", "key2"));
        assertTrue(ok(r -> DrararioApi.submitPostWithImages(token, images, "图", "", 0L, 0, 0, r)));
        Reply<PostsResult> home = new Reply<PostsResult>();
        DrararioApi.fetchHomePosts(token, 0L, 0L, home);
        Post newest = home.await().result.data.posts.get(0);
        assertTrue(newest.isPhoto());
        assertEquals(5, home.result.data.posts.size());
        Reply<PostDeleteResult> own = new Reply<PostDeleteResult>();
        DrararioApi.deletePost(token, newest.id, own);
        assertTrue(own.await().result.isSuccess());
        Reply<PostDeleteResult> others = new Reply<PostDeleteResult>();
        DrararioApi.deletePost(token, 200000059L, others);
        assertFalse(others.await().result.isSuccess());
    }

    @Test
    public void exchangeExperienceForLevels() {
        Reply<ExpExchangeResult> reply = new Reply<ExpExchangeResult>();
        DrararioApi.exchangeExp(token, reply);
        ExpExchangeResult.ExpExchange exchange = reply.await().result.expExchange;
        assertEquals(5, exchange.level.intValue());
        assertEquals(50, exchange.exp);
        reply = new Reply<ExpExchangeResult>();
        DrararioApi.exchangeExp(token, reply);
        assertNull(reply.await().result.expExchange);
    }

    @Test
    public void h5GamesAndMyTopics() {
        Reply<H5GamesResult> games = new Reply<H5GamesResult>();
        DrararioApi.fetchH5Games(token, games);
        long gameId = games.await().result.h5Games.get(0).id;
        assertTrue(ok(r -> DrararioApi.playH5Game(token, gameId, r)));
        assertFalse(ok(r -> DrararioApi.playH5Game(token, 7L, r)));
        Reply<TopicsResult> topics = new Reply<TopicsResult>();
        DrararioApi.fetchUserTopics(token, 1L, 1, 20, topics);
        assertEquals("每周玩具", topics.await().result.topics.get(0).name);
    }

    @Test
    public void aUserActionWithoutLoginIsRefused() {
        Reply<BooleanResult> reply = new Reply<BooleanResult>();
        DrararioApi.likePost("", 64838L, reply);
        reply.await();
        assertEquals(ErrorCodes.CODE_LOGIN_REQUIRED, ((ApiError) reply.error).code);
        assertEquals("需要登录后操作", ApiErrors.getErrorMessage(reply.error, AppContextProvider.getContext()));
        assertTrue(reply.popup.shouldShow());
    }

    @Test
    public void aServerErrorReachesOnError() {
        server.rpc.failNext("deletePost");
        Reply<PostDeleteResult> reply = new Reply<PostDeleteResult>();
        DrararioApi.deletePost(token, 64838L, reply);
        assertEquals(500, reply.await().error.networkResponse.statusCode);
        assertEquals(ErrorCodes.MESSAGES.get(ErrorCodes.CODE_UNKNOWN_ERROR), ApiErrors.getErrorMessage(reply.error, AppContextProvider.getContext()));
    }

    @Test
    public void optionsAreFetchedAndStored() {
        Reply<OptionResult> reply = new Reply<OptionResult>();
        OptionManager.getInstance().fetchOption(reply);
        assertEquals(5, reply.await().result.option.createPostLevel);
        assertEquals(5, OptionManager.getInstance().getCreatePostLevel());
        assertEquals(5, AppConfig.getInstance().getStoredOption().createPostLevel);
    }

    interface Call<T> {
        void send(Reply<T> reply);
    }
}
