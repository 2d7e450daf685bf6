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
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.drarario.daily.AppStart;
import com.drarario.daily.FSMain;
import com.drarario.daily.Navigator;
import com.drarario.daily.R;
import com.drarario.daily.api.DrararioApi;
import com.drarario.daily.api.Reply;
import com.drarario.daily.api.model.BooleanResult;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.PostResult;
import com.drarario.daily.api.model.Posts;
import com.drarario.daily.api.model.Tag;
import com.drarario.daily.api.model.Transform;
import com.drarario.daily.common.VolleyManager;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.settings.LocalSettings;
import com.drarario.daily.store.OfflineStore;
import com.drarario.daily.ui.MainFragment;
import com.drarario.daily.ui.home.adapter.EffortsAdapter;
import com.drarario.daily.ui.home.adapter.TransformItemAdapter;
import com.drarario.daily.ui.home.launch.TransformLauncher;
import com.drarario.daily.ui.user.UserCenterFragment;
import com.drarario.daily.ui.web.WebViewFragment;
import com.drarario.daily.view.TitleBar;
import com.google.gson.JsonObject;

import in.srain.cube.image.ImageLoaderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import stubserver.StubStores;

/**
 * The feeds against the stand-in server: each request code's feed loads, refreshes and loads
 * more; an empty page says so; from FSMain, the news tab's links open the featured feed (which
 * loads more, and shows a new post on top after a pull) and the tag page (its posts under its top
 * posts), whose rows like and unlike, comment and open their tag and video page; the offline copy
 * of a feed; the video page and its report.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedsTest {

    StubServer server;
    ActivityController<FSMain> controller;
    FSMain activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty(AppConfig.HOST_SETTING, server.host());
        // The offline store keeps the files directory it was made with; each test runs in a new one.
        Field store = OfflineStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        controller = AppStart.launch();
        activity = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        Reply.logOut();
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
        Reply.logIn();
        // request code, channel (major tag), tag: the posts of the seed data it brings, the newest
        long[][] feeds = {{1, 0, 0, 3, 200000066L}, {2, 11, 11, 2, 200000066L}, {3, 0, 0, 1, 200000059L},
                {4, 1, 1, 2, 200000066L}, {5, 1, 1, 2, 200000066L}, {6, 1, 1, 2, 200000066L},
                {7, 1, 1, 1, 200000066L}, {8, 0, 11, 2, 200000066L}};
        for (long[] feed : feeds) {
            final TransformRecyclerFragment fragment = show(new TransformRecyclerFragment(),
                    args((int) feed[0], feed[1], feed[2]));
            final int count = (int) feed[3];
            // the page asks for its posts as it opens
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

    /** A gif row's danmaku button floats the post's comments over it. */
    @Test
    public void aGifRowsDanmakuFloatsThePostsComments() {
        Reply.logIn();
        Reply<BooleanResult> sent = new Reply<BooleanResult>();
        DrararioApi.addComment(UserManager.getInstance().getSessionToken(), 200000066L, "好玩", null, 0L, sent);
        sent.await();
        TransformItemGifView row = new TransformItemGifView(activity);
        row.setImageLoader(ImageLoaderFactory.create(activity));
        Transform transform = new Transform();
        transform.post = post(200000066L);
        row.setData(transform);

        row.findViewById(R.id.operate_item_danmaku).performClick();
        final ViewGroup layer = (ViewGroup) row.findViewById(R.id.danmakuView);
        await(() -> layer.getVisibility() == View.VISIBLE);
        assertEquals("好玩", ((TextView) layer.getChildAt(0)).getText().toString());
    }

    @Test
    public void anEmptyPageShowsItsMessage() {
        final TransformRecyclerFragment fragment = show(new TransformRecyclerFragment(),
                args(TransformUIFragment.REQUEST_CODE_TAG_POSTS, 99, 99));
        final TextView tips = (TextView) fragment.getView().findViewById(R.id.recommend_result_tips);
        await(() -> activity.getString(R.string.s_pull_refresh_empty).equals(tips.getText().toString()));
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

    /** The news tab's page from the stand-in, as its web view loads it: the link shown under the title. */
    String newsLink(String title) throws Exception {
        String url = AppConfig.resolveUrl(shadowOf(newsView()).getLastLoadedUrl());
        String page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        Matcher link = Pattern.compile("<a href=\"([^\"]*)\">" + title + "</a>").matcher(page);
        assertTrue(link.find());
        return link.group(1);
    }

    static WebView newsView() {
        return (WebView) MainFragment.getInstance().getChildFragmentManager().getFragments()
                .get(MainFragment.TAB_NEWS).getView().findViewById(R.id.webview);
    }

    /** A tap on the link in the news tab's page: the page's web client is handed it. */
    static void tap(String link) {
        shadowOf(newsView()).getWebViewClient().shouldOverrideUrlLoading(newsView(), link);
        idle();
    }

    /** The page of the class the main screen shows on top. */
    static <T extends Fragment> T shown(Class<T> page) {
        return page.cast(MainFragment.getInstance().getChildFragmentManager().findFragmentByTag(page.getSimpleName()));
    }

    /** A finger pulls the list down (dy > 0): the page refreshes; or up: it loads more. */
    static void pull(View layout, int dy) {
        long down = SystemClock.uptimeMillis();
        int from = dy > 0 ? 10 : 400;
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, from, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, 10, from + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, 10, from + dy, 0));
        idle();
    }

    /** Whether a feed page tells, as after an answer, that that many posts came. */
    boolean tells(TransformRecyclerFragment page, int posts) {
        String tip = String.format(activity.getString(posts > 0 ? R.string.s_pull_refresh_complete : R.string.s_pull_refresh_empty), posts);
        return tip.equals(((TextView) page.getView().findViewById(R.id.recommend_result_tips)).getText().toString());
    }

    /** The featured page the news tab's link opens: it shows its header and the stand-in's posts. */
    TransformRecyclerFragment openFeatured(String link, int posts) {
        tap(link);
        final TransformRecyclerFragment featured = shown(TransformRecyclerFragment.class);
        // its first answer is in when the page tells how many posts came (a kept copy shows before)
        await(() -> featured.getView() != null && tells(featured, posts));
        assertEquals(posts + 1, featured.adapter.getPostCount());
        return featured;
    }

    /** The titles the grid's cards show, from the first (under the header) to the last-th. */
    static List<String> titles(TransformRecyclerFragment page, int last) {
        RecyclerView grid = (RecyclerView) page.getView().findViewById(R.id.swipe_target);
        List<String> titles = new ArrayList<String>();
        for (int i = 1; i <= last && grid.findViewHolderForAdapterPosition(i) != null; i++) {
            titles.add(((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.excerpt)).getText().toString());
        }
        return titles;
    }

    /** The first view of the class under root, once it is laid out. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The video page of the featured page's newest post, opened by a tap on its card. */
    VideoFragment openVideo() throws Exception {
        TransformRecyclerFragment featured = openFeatured(newsLink("精选"), 2);
        RecyclerView grid = (RecyclerView) featured.getView().findViewById(R.id.swipe_target);
        await(() -> grid.findViewHolderForAdapterPosition(1) != null);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        return shown(VideoFragment.class);
    }

    /** The device's back key closes the page on top of the main screen first: the video page, then the featured page. */
    @Test
    public void backClosesThePagesOverTheMainScreenFirst() throws Exception {
        openVideo();
        activity.onBackPressed();
        idle();
        assertEquals(null, shown(VideoFragment.class));
        activity.onBackPressed();
        idle();
        assertEquals(null, shown(TransformRecyclerFragment.class));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theNewsLinksOpenTheFeaturedFeedAndTheTagPageWhoseRowsActAndTheFeedIsKeptOffline() throws Exception {
        Reply.logIn();
        String featuredLink = newsLink("精选");
        final TransformRecyclerFragment featured = openFeatured(featuredLink, 2);
        await(() -> featured.rootHeaderView.getChildAt(0).getVisibility() == View.VISIBLE);
        VideoFragment video = openVideo();
        assertEquals(200000066L, video.post.id);

        tap(newsLink("玩具"));
        TransformRecyclerFragment tagPage = shown(TransformRecyclerFragment.class);
        assertEquals(11L, tagPage.getTagId());
        // the tag's two posts under its top post, and a pull asks again
        await(() -> tagPage.getView() != null && tells(tagPage, 2));
        assertEquals(3, tagPage.adapter.getPostCount());
        pull(tagPage.swipeLayout, 390);
        await(() -> tells(tagPage, 0));
        TransformItemVideoView[] row = {null};
        await(() -> (row[0] = find(tagPage.rootHeaderView, TransformItemVideoView.class)) != null);
        // read on the featured page, it shows read here
        assertTrue(row[0].findViewById(R.id.excerpt).isSelected());

        // a like shows on the row at once
        TextView like = (TextView) row[0].findViewById(R.id.operate_item_like);
        assertEquals("赞 8", like.getText().toString());
        like.performClick();
        await(() -> "赞 9".equals(like.getText().toString()));
        assertTrue(post(200000066L).isLiked());
        int comments = post(200000066L).commentCnt;
        row[0].findViewById(R.id.operate_item_comment).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("好玩");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> post(200000066L).commentCnt == comments + 1);
        row[0].findViewById(R.id.operateTag).performClick();
        idle();
        TransformRecyclerFragment next = shown(TransformRecyclerFragment.class);
        assertTrue(next != tagPage);
        assertEquals(11L, next.getTagId());
        // the tag page opened again shows the like, and a tap there unlikes
        await(() -> (row[0] = find(next.rootHeaderView, TransformItemVideoView.class)) != null);
        TextView liked = (TextView) row[0].findViewById(R.id.operate_item_like);
        assertTrue(liked.isSelected());
        liked.performClick();
        await(() -> "赞 8".equals(liked.getText().toString()) && !liked.isSelected());
        assertFalse(post(200000066L).isLiked());
        // its title bar's left button closes it
        find(find(next.getView(), TitleBar.class), ImageView.class).performClick();
        idle();
        assertTrue(shown(TransformRecyclerFragment.class) == tagPage);

        // the app leaves the foreground; back with the server down, the featured feed shows what it had
        controller.pause().stop();
        server.stop();
        controller.restart().resume();
        tap(featuredLink);
        TransformRecyclerFragment offline = shown(TransformRecyclerFragment.class);
        assertTrue(offline != featured);
        await(() -> offline.adapter != null && offline.adapter.getPostCount() == 3);
        assertEquals(200000066L, offline.adapter.getTransforms().get(0).post.id);
    }

    @Test
    public void aLikeOnARowWhileSignedOutOpensTheUserCentre() throws Exception {
        tap(newsLink("玩具"));
        TransformRecyclerFragment tagPage = shown(TransformRecyclerFragment.class);
        TransformItemVideoView[] row = {null};
        await(() -> (row[0] = find(tagPage.rootHeaderView, TransformItemVideoView.class)) != null);
        row[0].findViewById(R.id.operate_item_like).performClick();
        idle();
        assertTrue(shown(UserCenterFragment.class).isAdded());
        assertFalse(post(200000066L).isLiked());
    }

    @Test
    public void theFeaturedPageLoadsMoreAndAPullAfterItShowsANewPostOnTop() throws Exception {
        // the older post joins the featured group once the page shows the newest alone
        JsonObject older = StubStores.post(server, 200000059L);
        older.addProperty("groupId", 0);
        TransformRecyclerFragment featured = openFeatured(newsLink("精选"), 1);
        older.addProperty("groupId", -1000);
        pull(featured.swipeLayout, -390);
        await(() -> Arrays.asList("海边的玩具", "拼装图集").equals(titles(featured, 2)));

        // a post the stand-in gets after that comes with the next pull, on top
        JsonObject added = StubStores.post(server, 200000066L).deepCopy();
        added.addProperty("id", 200000070L);
        added.addProperty("title", "新到的遥控车");
        added.addProperty("dateMills", System.currentTimeMillis());
        StubStores.rpcData(server).getAsJsonArray("posts").add(added);
        pull(featured.swipeLayout, 390);
        await(() -> Arrays.asList("新到的遥控车", "海边的玩具", "拼装图集").equals(titles(featured, 3)));
    }

    @Test
    public void aReportFromTheVideoPageReachesTheServer() throws Exception {
        Reply.logIn();
        StubStores.post(server, 200000066L).addProperty("authorId", 2);
        VideoFragment video = openVideo();
        // the page's buttons act once its post is loaded
        await(() -> video.getView().findViewById(R.id.operate_more).hasOnClickListeners());
        video.getView().findViewById(R.id.operate_more).performClick();
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(sheet).clickOnItem(0);
        sheet.dismiss();
        await(() -> !StubStores.reports(server).isEmpty());
        assertEquals(200000066L, StubStores.reports(server).get(0).get("postId").getAsLong());
        assertEquals(200000066L, post(200000066L).id);
    }

    @Test
    public void theVideoPagePlaysListsMoreAndDeletesTheOwnPost() throws Exception {
        Reply.logIn();
        Post video = post(200000066L);
        final VideoFragment fragment = openVideo();

        await(() -> video.videolink.equals(fragment.videoPlayer.url));
        await(() -> fragment.adapter.getCount() == 1 && fragment.adapter.getItem(0).post.id == 200000059L);

        fragment.getView().findViewById(R.id.operate_more).performClick();
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(sheet).clickOnItem(0);
        sheet.dismiss();
        await(() -> post(200000066L) == null);
    }

    @Test
    public void aVideoWithNoFileOpensItsWebPage() throws Exception {
        JsonObject stored = StubStores.post(server, 200000066L);
        stored.remove("videolink");
        JsonObject extra = new JsonObject();
        extra.addProperty("directUrl", "http://service.example/videos/200000066.html");
        stored.add("metaExtra", extra);
        openVideo();

        final FragmentManager pages = MainFragment.getInstance().getChildFragmentManager();
        await(() -> pages.findFragmentByTag(WebViewFragment.class.getSimpleName()) != null);
        assertEquals("http://" + server.host() + "/videos/200000066.html", pages.findFragmentByTag(
                WebViewFragment.class.getSimpleName()).getArguments().getString("web_online_url"));
    }
}
