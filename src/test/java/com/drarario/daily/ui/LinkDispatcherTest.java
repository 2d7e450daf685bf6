/*
 * Runs the real app start against a local StubServer and feeds LinkDispatcher links built on its
 * SCHEME_PREFIX. Links go in either straight through dispatch or as a page's web view client
 * receives them through shouldOverrideUrlLoading. Each test then idles the main looper until the
 * expected effect appears: a started activity intent, a page on top of the main fragment's
 * children, a toast, a dialog or a change in the server's stores. setUp must run first, since
 * every helper reads the controller, the MainFragment instance and the server it assigns. tearDown
 * lets pending work run out before it destroys the activity and stops the server.
 */
package com.drarario.daily.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.drarario.daily.AppStart;
import com.drarario.daily.FSMain;
import com.drarario.daily.R;
import com.drarario.daily.TestFragment;
import com.drarario.daily.api.Reply;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.logic.share.ShareHelper;
import com.drarario.daily.logic.share.qq.QQShareActivity;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.ui.photopicker.PhotoPreviewActivity;
import com.drarario.daily.ui.web.WebInnerFragmentActivity;
import com.drarario.daily.ui.web.WebViewFragment;
import com.drarario.daily.view.TabBarView;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import stubserver.StubStores;

/** The app's links, each reaching its screen or server call on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LinkDispatcherTest {
    /**
     * Every link below starts with this prefix; the command name follows it, in most links with
     * its argument after '#'.
     */
    private static final String LINK = LinkDispatcher.SCHEME_PREFIX;
    private StubServer server;
    private Application app;
    private ActivityController<FSMain> controller;
    private MainFragment main;

    @Before
    public void setUp() throws Exception {
        // The server's host goes into the AppConfig.HOST_SETTING system property before
        // AppStart.launch() below, and tearDown clears it, so each test's app is pointed at that
        // test's own server.
        server = StubServer.start(0);
        System.setProperty(AppConfig.HOST_SETTING, server.host());
        app = RuntimeEnvironment.getApplication();
        // The package installed here in the shadow package manager is the same one the
        // download_app_task command names in eachCommandReachesItsScreenOrServerCall.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qq);
        // The share helper keeps the application it was made with; each test runs in a new one.
        Field instance = ShareHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // currentTabIndex is static and outlives a test, so it is reset to the home tab before
        // launch; without the reset, the main screen would open on whichever tab an earlier test
        // left selected.
        MainFragment.currentTabIndex = MainFragment.TAB_HOME;
        controller = AppStart.launch();
        // Idling runs the work posted during start-up before the MainFragment instance is read.
        shadowOf(Looper.getMainLooper()).idle();
        main = MainFragment.getInstance();
    }

    @After
    public void tearDown() throws Exception {
        // Waiting on a condition that never holds just idles the looper 50 times, roughly half a
        // second, so requests still in flight can finish before the activity is destroyed and the
        // server stops.
        await(() -> false, 50);
        controller.pause().stop().destroy();
        // Some tests call Reply.logIn(); every teardown calls logOut here whether or not the test
        // logged in.
        Reply.logOut();
        System.clearProperty(AppConfig.HOST_SETTING);
        server.stop();
    }

    /**
     * The condition is checked before each idle, so a condition that already holds returns at once
     * without running the looper. The overload below uses 1000 tries, about ten seconds, before
     * failing.
     */
    private static boolean await(BooleanSupplier done, int tries) throws InterruptedException {
        for (int i = 0; i < tries; i++) {
            if (done.getAsBoolean()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return false;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        assertTrue("timed out", await(done, 1000));
    }

    /**
     * Passes the activity, the link and the post (null where the link needs none) with a null
     * fourth argument. It then idles so that whatever the dispatcher posts has run before the test
     * looks.
     */
    private void dispatch(String link, Post post) {
        LinkDispatcher.getInstance().dispatch(controller.get(), link, post, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a json command. For example, json("like", "\"post_id\":64838") gives LINK +
     * json#{"action":"like","post_id":64838}. The fields are pasted in as they stand, so they must
     * already be valid JSON members.
     */
    private static String json(String action, String fields) {
        return LINK + "json#{\"action\":\"" + action + "\"," + fields + "}";
    }

    /**
     * Activities started from the activity are checked first, then ones started through the
     * application. Each call consumes the intent it returns, so a second call moves on to the next
     * one.
     */
    private Intent next() {
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        return next != null ? next : shadowOf(app).getNextStartedActivity();
    }

    private boolean isLogin(Intent intent) {
        return intent.getComponent() != null && LoginActivity.class.getName().equals(intent.getComponent().getClassName());
    }

    /** The next screen started, past the login screen that the mine tab opens when its own requests fail. */
    private Intent started() throws InterruptedException {
        Intent[] next = {null};
        // The one-element array lets the lambda hand back the intent it read. LoginActivity
        // intents are read and dropped, and the wait fails after about ten seconds if no other
        // screen starts.
        await(() -> (next[0] = next()) != null && !isLogin(next[0]));
        return next[0];
    }

    /** The url of the page the main screen shows on top. */
    private String page() {
        // The last fragment in the child manager's list is taken as the one on top, and its
        // web_online_url argument is the address it was opened with. An empty list throws here
        // instead of returning null.
        List<Fragment> fragments = main.getChildFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1).getArguments().getString("web_online_url");
    }

    /** The page of the news tab, tapped on the main screen. */
    private WebView newsPage() {
        // Tapping the tab makes the news page current. Its fragment is then taken by index
        // TAB_NEWS in the child manager's list, which relies on the tab fragments having been
        // added in tab order.
        controller.get().<TabBarView>findViewById(R.id.tab_bar).getChildAt(MainFragment.TAB_NEWS).performClick();
        return main.getChildFragmentManager().getFragments().get(MainFragment.TAB_NEWS).getView().findViewById(R.id.webview);
    }

    /** A link taken by a page, as the page's web view hands it to the page's client. */
    private static void follow(WebView page, String link) {
        // Only the client's decision runs, and its return value is ignored; the looper is idled so
        // that anything the client posts has run by the time this returns.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The web page of post 64838, opened by a link in the news tab's page. */
    private WebView postPage() throws InterruptedException {
        // Following openpostdetail#64838 adds a WebViewFragment to the main fragment's children
        // under its class's simple name. The wait ends once it exists, and its web view is the
        // post's page.
        follow(newsPage(), LINK + "openpostdetail#64838");
        Fragment[] page = {null};
        await(() -> (page[0] = main.getChildFragmentManager().findFragmentByTag(WebViewFragment.class.getSimpleName())) != null);
        return page[0].getView().findViewById(R.id.webview);
    }

    private long likes() {
        // The like count is read from the server's store for post 64838, so the checks see what
        // the server recorded, not what the screen shows.
        return StubStores.post(server, 64838L).get("likeCnt").getAsLong();
    }

    @Test
    public void aPictureLinkOnAPostsPageOpensThePreviewOfItsPictures() throws Exception {
        // Two pictures are stored on the post before its page opens, so the preview's photos list
        // must hold both. The position 1 comes from the number after picbrower#.
        JsonArray pictures = new JsonArray();
        pictures.add("http://service.example/files/64838-1.jpg");
        pictures.add("http://service.example/files/64838-2.jpg");
        StubStores.post(server, 64838L).add("pictures", pictures);
        follow(postPage(), LINK + "picbrower#1");
        Intent preview = started();
        assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("position", 0));
        assertEquals(64838L, ((Post) preview.getSerializableExtra("post")).id);
        assertEquals(2, ((List<?>) preview.getSerializableExtra("photos")).size());
    }

    @Test
    public void aLikeThenAnUnlikeLinkOnAPostsPageTakeItsCountUpThenDown() throws Exception {
        // The count is read before the like, so the test holds whatever count the store starts
        // with instead of a fixed number.
        Reply.logIn();
        long likes = likes();
        WebView page = postPage();
        follow(page, json("like", "\"post_id\":64838"));
        // The success toast is waited for as the sign that the like request has completed before
        // the count is checked.
        await(() -> ShadowToast.showedToast(app.getString(R.string.s_add_collect_success)));
        assertEquals(likes + 1, likes());
        follow(page, json("unlike", "\"post_id\":64838"));
        // The unlike is checked only by the count returning to its first value.
        await(() -> likes() == likes);
    }

    @Test
    public void aQqShareLinkOnAPostsPageSharesThePostThroughQq() throws Exception {
        // The share's title and target url are read from the started intent; the target url must
        // be the one given in the link's json.
        follow(postPage(), json("share", "\"post_id\":64838,\"type\":\"qq\",\"url\":\"http://share.example/64838\""));
        Intent share = started();
        assertEquals("新手入门", share.getStringExtra("qq_share_title"));
        assertEquals("http://share.example/64838", share.getStringExtra("qq_share_target_url"));
        // Building QQShareActivity from that intent must end with the activity finishing during
        // setup.
        assertTrue(Robolectric.buildActivity(QQShareActivity.class, share).setup().get().isFinishing());
    }

    @Test
    public void aLikeLinkOnAPageOfNoPostLikesThePostItNames() throws Exception {
        Reply.logIn();
        long likes = likes();
        // The news page shows no post, so the like goes by the post_id in the link alone; the wait
        // passes once the server's count has risen by one.
        follow(newsPage(), json("like", "\"post_id\":64838"));
        await(() -> likes() == likes + 1);
    }

    @Test
    public void eachCommandReachesItsScreenOrServerCall() throws Exception {
        // Drains every intent started during launch, so next() afterwards sees only what the
        // dispatched links start.
        while (next() != null) {
        }
        // An unknown command must start nothing; it is dispatched without idling, and next() must
        // still be null.
        LinkDispatcher.getInstance().dispatch(controller.get(), LINK + "nothing#1", null, null);
        assertNull(next());

        Reply.logIn();
        Post post = new Post();
        post.id = 200000059L;
        // With a post passed in, picbrower#1 opens the preview at position 1 without going through
        // a post page.
        dispatch(LINK + "picbrower#1", post);
        Intent preview = started();
        assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("position", 0));

        // Each page command puts a new page on top of the main fragment: openpostdetail a page
        // ending in /posts/64838.html, tasklist a task page whose query carries the session token,
        // and webview the url from its json.
        dispatch(LINK + "openpostdetail#64838", null);
        // String.valueOf keeps the wait going while the top page still has no url, since a null
        // becomes "null" and fails the endsWith check.
        await(() -> String.valueOf(page()).endsWith("/posts/64838.html"));
        dispatch(LINK + "tasklist", null);
        assertTrue(page().contains("page=task&s=" + UserManager.getInstance().getSessionToken()));
        dispatch(json("webview", "\"url\":\"http://page.example/w\""), null);
        assertEquals("http://page.example/w", page());

        // browser hands its url to an ACTION_VIEW intent. webgame opens WebInnerFragmentActivity
        // with the json's url. share with type qq starts a share whose target url is the link's
        // url.
        dispatch(LINK + "browser#http://page.example/b", null);
        Intent browser = started();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://page.example/b", browser.getDataString());
        dispatch(LINK + "webgame#{\"url\":\"http://service.example/games/1\",\"name\":\"g\"}", null);
        Intent game = started();
        assertEquals(WebInnerFragmentActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("http://service.example/games/1", game.getStringExtra("web_online_url"));
        dispatch(json("share", "\"post_id\":64838,\"type\":\"qq\",\"url\":\"http://share.example/1\""), post);
        assertEquals("http://share.example/1", started().getStringExtra("qq_share_target_url"));

        // install takes a download url on the local server; the download_start toast is checked
        // right after dispatch, without waiting.
        dispatch(LINK + "install#http://" + server.host() + "/app.apk", null);
        assertTrue(ShadowToast.showedToast(app.getString(R.string.download_start)));
        dispatch(json("like", "\"post_id\":64838"), post);
        await(() -> ShadowToast.showedToast(app.getString(R.string.s_add_collect_success)));
        // The post is marked liked before the unlike is dispatched, and the unlike's success shows
        // as the s_cancel_collect toast.
        post.liked = true;
        dispatch(json("unlike", "\"post_id\":64838"), post);
        await(() -> ShadowToast.showedToast(app.getString(R.string.s_cancel_collect)));
        // download_app_task names the installed package. The server must then record one report
        // whose postId is the task_key 42, with userId 1 and type app.
        dispatch(json("download_app_task", "\"package_name\":\"com.tencent.mobileqq\",\"type\":\"app\",\"task_key\":\"42\""), null);
        await(() -> !StubStores.reports(server).isEmpty());
        assertEquals("{\"userId\":1,\"postId\":42,\"type\":\"app\"}", StubStores.reports(server).get(0).toString());
        // The next fetchMaterialPackageDetail call is set to fail. The wait passes once
        // openpackage has made that call and used up the failure.
        server.rpc.failNext("fetchMaterialPackageDetail");
        dispatch(LINK + "openpackage#10045", null);
        await(() -> !StubStores.failing(server, "fetchMaterialPackageDetail"));

        // comment_reply opens an AlertDialog titled s_operate_comment, read as the latest dialog
        // right after dispatch.
        dispatch(json("comment_reply", "\"post_id\":64838,\"to_uid\":2,\"to_name\":\"路人\""), null);
        AlertDialog reply = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.s_operate_comment), shadowOf(reply).getTitle().toString());
    }

    @Test
    public void theDebugLinkOpensTheTestScreenWhoseTokenButtonShowsAToken() throws Exception {
        Reply.logIn();
        // Unlike newsPage(), the link is handed straight to the news page's web view client
        // without tapping the tab.
        WebView webView = main.getChildFragmentManager().getFragments().get(MainFragment.TAB_NEWS).getView().findViewById(R.id.webview);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "exampleapp://settings/ui.debug");
        shadowOf(Looper.getMainLooper()).idle();
        // The settings/ui.debug link adds a TestFragment under the tag "TestFragment". Its token
        // button then makes a request that ends in a toast starting with "upload:".
        TestFragment test = (TestFragment) main.getChildFragmentManager().findFragmentByTag("TestFragment");
        test.getView().findViewById(R.id.requestQiniuToken).performClick();
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("upload:"));
    }
}
