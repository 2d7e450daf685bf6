package com.drarario.daily.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.drarario.daily.AppStart;
import com.drarario.daily.FSMain;
import com.drarario.daily.Navigator;
import com.drarario.daily.R;
import com.drarario.daily.api.DrararioApi;
import com.drarario.daily.api.Reply;
import com.drarario.daily.api.model.LoginResult;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.PostResult;
import com.drarario.daily.api.model.Posts;
import com.drarario.daily.api.model.Tag;
import com.drarario.daily.api.model.Transform;
import com.drarario.daily.api.model.User;
import com.drarario.daily.common.VolleyManager;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.settings.LocalSettings;
import com.drarario.daily.ui.MainFragment;
import com.drarario.daily.ui.home.adapter.EffortsAdapter;
import com.drarario.daily.ui.home.adapter.TransformItemAdapter;
import com.drarario.daily.ui.home.launch.TransformLauncher;
import com.drarario.daily.ui.web.WebViewFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import stubserver.StubStores;

/**
 * The feeds against the stand-in server: each request code's feed loads, refreshes and loads
 * more; an empty page says so; a row's like, comment and tag; the offline copy of a feed; the
 * video page.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedsTest {

    StubServer server;
    FSMain activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty(AppConfig.HOST_SETTING, server.host());
        activity = AppStart.launch().get();
    }

    @After
    public void tearDown() throws Exception {
        UserManager.getInstance().logout();
        // The push unbind the logout sends is let finish while the server is up.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The requests under way are let finish while this test's looper, where they answer, runs.
        Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
        current.setAccessible(true);
        Set<?> inFlight = (Set<?>) current.get(VolleyManager.getRequestQueue(activity));
        for (int i = 0; i < 300 && !inFlight.isEmpty(); i++) {
            idle();
            Thread.sleep(10);
        }
        System.clearProperty(AppConfig.HOST_SETTING);
        server.stop();
    }

    void login() {
        Reply<LoginResult> login = new Reply<LoginResult>();
        DrararioApi.login("qq", "code", "", login);
        User user = new User();
        user.id = 1;
        user.token = login.await().result.data.token;
        UserManager.getInstance().onLogin(user);
    }

    static Bundle args(int requestCode, long majorTagId, long tagId) {
        Tag major = new Tag();
        major.tagId = majorTagId;
        Tag tag = new Tag();
        tag.tagId = tagId;
        Bundle args = new Bundle();
        args.putString(Navigator.PARAM_HOME_UI_TYPE, Navigator.VALUE_HOME);
        args.putSerializable(TransformFragment.KEY_TAG_MAJOR_OBJECT, major);
        args.putSerializable(TransformFragment.KEY_TAG_OBJECT, tag);
        args.putInt(TransformFragment.KEY_REQUEST_INTERFACE, requestCode);
        args.putBoolean(TransformFragment.KEY_TAG_OFFLINE_ENABLE, true);
        return args;
    }

    <T extends Fragment> T show(T fragment, Bundle args) {
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run with real time (the feeds post delayed work) until it holds. */
    static void await(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("no reply from the stand-in server", condition.getAsBoolean());
    }

    Post post(long id) {
        Reply<PostResult> reply = new Reply<PostResult>();
        DrararioApi.fetchPost(UserManager.getInstance().getSessionToken(), id, reply);
        return reply.await().result.post;
    }

    @Test
    public void eachRequestCodesFeedLoadsRefreshesAndLoadsMore() {
        login();
        // request code, channel (major tag), tag: the posts of the seed data it brings, the newest
        long[][] feeds = {{1, 0, 0, 3, 200000066L}, {2, 11, 11, 2, 200000066L}, {3, 0, 0, 1, 200000059L},
                {4, 1, 1, 2, 200000066L}, {5, 1, 1, 2, 200000066L}, {6, 1, 1, 2, 200000066L},
                {7, 1, 1, 1, 200000066L}, {8, 0, 11, 2, 200000066L}, {9, 0, 171, 2, 200000066L}};
        for (long[] feed : feeds) {
            final TransformRecyclerFragment fragment = show(new TransformRecyclerFragment(),
                    args((int) feed[0], feed[1], feed[2]));
            final int count = (int) feed[3];
            fragment.onRefresh();
            await(() -> fragment.adapter.getPostCount() == count);

            // with the newest post alone on screen, loading more brings the older ones after it
            Posts newest = new Posts();
            newest.add(post(feed[4]));
            fragment.adapter.setItems(PostItemsBuilder.build(newest));
            fragment.adapter.notifyDataSetChanged();
            fragment.onLoadMore();
            await(() -> fragment.adapter.getPostCount() == count);
        }

        // 10: the effects of a type, through the list of effects
        final TransformListFragment list = show(new TransformListFragment(),
                args(TransformUIFragment.REQUEST_CODE_GIF_HOT, 1, 1));
        // its own first refresh asks for the type "9" the list names, which the seed data lacks
        final int[] results = {0};
        list.effortsAdapter.setListener(counting(results));
        await(() -> results[0] == 1);
        list.requestTransformsData(false, "gif");
        await(() -> list.effortsAdapter.getCount() == 1);

        // 11: the effects of the followed topics
        LocalSettings.getInstance().setTopicFollowed(2L, true);
        final TransformMineListFragment mine = show(new TransformMineListFragment(),
                args(TransformUIFragment.REQUEST_CODE_GIF_MINE, 1, 1));
        mine.onRefresh();
        await(() -> mine.adapter.getCount() == 1 && "video".equals(mine.adapter.getItem(0).effort.type));
    }

    /** Counts the results a list of effects shows. */
    static EffortsAdapter.Listener counting(final int[] results) {
        return new EffortsAdapter.Listener() {
            @Override
            public void onDataChanged() {
                results[0]++;
            }

            @Override
            public void onNetworkStateChanged(boolean connected) {
            }

            @Override
            public void onLoadMore() {
            }
        };
    }

    @Test
    public void anEmptyPageShowsItsMessage() {
        final TransformRecyclerFragment fragment = show(new TransformRecyclerFragment(),
                args(TransformUIFragment.REQUEST_CODE_TAG_POSTS, 99, 99));
        fragment.onRefresh();
        final TextView tips = (TextView) fragment.getView().findViewById(R.id.recommend_result_tips);
        await(() -> activity.getString(R.string.s_pull_refresh_empty).equals(tips.getText().toString()));
    }

    @Test
    public void aRowsLikeAndCommentReachTheServerAndItsTagOpensTheTag() {
        login();
        TransformItemVideoView row = new TransformItemVideoView(activity);
        row.setData(PostItemsBuilder.build(post(200000066L)));

        row.findViewById(R.id.operate_item_like).performClick();
        await(() -> post(200000066L).isLiked());

        int comments = post(200000066L).commentCnt;
        row.findViewById(R.id.operate_item_comment).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("好玩");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> post(200000066L).commentCnt == comments + 1);

        TransformItemArticleView article = new TransformItemArticleView(activity);
        article.setUserClickListener(new TransformItemAdapter(activity, null));
        article.setData(PostItemsBuilder.build(post(64838L)));
        article.findViewById(R.id.operateTag).performClick();
        idle();
        Fragment shown = MainFragment.getInstance().getChildFragmentManager()
                .findFragmentByTag(TransformListFragment.class.getSimpleName());
        assertEquals(12L, ((TransformFragment) shown).getTagId());
    }

    @Test
    public void aPostOpenedFromItsRowShowsReadInANewRow() {
        Transform article = PostItemsBuilder.build(post(64838L));
        TransformItemArticleView row = new TransformItemArticleView(activity);
        row.setData(article);
        assertFalse(row.findViewById(R.id.post_list_title).isSelected());

        TransformLauncher.launch(activity, row, article, Navigator.VALUE_HOME);

        TransformItemArticleView again = new TransformItemArticleView(activity);
        again.setData(article);
        assertTrue(again.findViewById(R.id.post_list_title).isSelected());
    }

    @Test
    public void theFeedShownLastIsShownOffline() {
        Bundle args = args(TransformUIFragment.REQUEST_CODE_GIF_HOT, 1, 1);
        final TransformListFragment online = show(new TransformListFragment(), args);
        final int[] results = {0};
        online.effortsAdapter.setListener(counting(results));
        await(() -> results[0] == 1);
        online.requestTransformsData(false, "gif");
        await(() -> online.effortsAdapter.getCount() == 1);
        activity.getSupportFragmentManager().beginTransaction().remove(online).commitNow();

        server.stop();
        TransformListFragment offline = show(new TransformListFragment(), args(TransformUIFragment.REQUEST_CODE_GIF_HOT, 1, 1));
        assertEquals(1, offline.effortsAdapter.getCount());
        assertEquals("转圈", offline.effortsAdapter.getItem(0).effort.title);
    }

    VideoFragment openVideo(Post video) {
        Transform row = PostItemsBuilder.build(video);
        TransformLauncher.launch(activity, null, row, Navigator.VALUE_HOME);
        idle();
        return (VideoFragment) MainFragment.getInstance().getChildFragmentManager()
                .findFragmentByTag(VideoFragment.class.getSimpleName());
    }

    @Test
    public void theVideoPagePlaysListsMoreAndDeletesTheOwnPost() {
        login();
        Post video = post(200000066L);
        final VideoFragment fragment = openVideo(video);

        await(() -> video.videolink.equals(fragment.videoPlayer.url));
        await(() -> fragment.adapter.getCount() == 1 && fragment.adapter.getItem(0).post.id == 200000059L);

        fragment.getView().findViewById(R.id.operate_more).performClick();
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(sheet).clickOnItem(0);
        sheet.dismiss();
        await(() -> post(200000066L) == null);
    }

    @Test
    public void aVideoWithNoFileOpensItsWebPage() {
        JsonObject stored = StubStores.post(server, 200000066L);
        stored.remove("videolink");
        JsonObject extra = new JsonObject();
        extra.addProperty("directUrl", "http://service.example/videos/200000066.html");
        stored.add("metaExtra", extra);
        openVideo(post(200000066L));

        final FragmentManager pages = MainFragment.getInstance().getChildFragmentManager();
        await(() -> pages.findFragmentByTag(WebViewFragment.class.getSimpleName()) != null);
        assertEquals("http://" + server.host() + "/videos/200000066.html", pages.findFragmentByTag(
                WebViewFragment.class.getSimpleName()).getArguments().getString("web_online_url"));
    }
}
