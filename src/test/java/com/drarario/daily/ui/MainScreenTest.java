/*
 * Launches the app against a local StubServer and checks the main screen end to end. The parts
 * covered are tab switching and page visibility, the category drawer, the version check's update
 * dialog, the unread badge on the mine tab and the news tab's web view. Some tests first put data
 * on the server through the app's own request classes, run through call() and register(), so the
 * screen finds that state when it starts. Every wait idles the main looper between checks and
 * gives up after ten seconds. setUp points the app at the server and resets the static current
 * tab.
 */
package com.drarario.daily.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarario.daily.AppStart;
import com.drarario.daily.FSMain;
import com.drarario.daily.R;
import com.drarario.daily.callback.LoginCallback;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;
import com.drarario.daily.common.util.FileUtils;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.jazzyviewpager.JazzyViewPager;
import com.drarario.daily.models.entity.CUser;
import com.drarario.daily.models.entity.CommentReplyList;
import com.drarario.daily.request.AddCommentAction;
import com.drarario.daily.request.AddReplyTask;
import com.drarario.daily.request.FindReplyListAction;
import com.drarario.daily.request.LoginAction;
import com.drarario.daily.request.RegisterAction;
import com.drarario.daily.request.SendVerificationCodeTask;
import com.drarario.daily.ui.web.WebViewBrowserFragment;
import com.drarario.daily.ui.web.WebViewFragment;
import com.drarario.daily.view.LoadStatusContainer;
import com.drarario.daily.view.TabBarView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The main screen FSMain shows: tabs, drawer, version check, unread badge and the news browser. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private StubServer server;
    private ActivityController<FSMain> controller;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty(AppConfig.HOST_SETTING, server.host());
        // currentTabIndex is static, so without this reset the last test's tab would carry into
        // this one.
        MainFragment.currentTabIndex = MainFragment.TAB_HOME;
    }

    @After
    public void tearDown() throws Exception {
        // The requests still under way are let finish: Volley holds back later requests for the
        // same url until then, and this test's looper goes with the test.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // controller stays null when a test fails before launch(), so only a launched activity is
        // destroyed.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        System.clearProperty(AppConfig.HOST_SETTING);
        server.stop();
    }

    private MainFragment launch() throws InterruptedException {
        controller = AppStart.launch();
        // Idling runs the work posted during launch before MainFragment.getInstance() is read.
        shadowOf(Looper.getMainLooper()).idle();
        return MainFragment.getInstance();
    }

    /**
     * This wait checks the clock and fails after 10 s. Each round advances the looper's clock by
     * 10 ms, so delayed messages fall due as well as posted ones.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    @Test
    public void eachTabShowsItsPage() throws Exception {
        MainFragment main = launch();
        TabBarView tabBar = controller.get().findViewById(R.id.tab_bar);
        JazzyViewPager pager = controller.get().findViewById(R.id.jazzy_pager);
        assertEquals(View.VISIBLE, tabBar.getVisibility());
        // Four tabs: home, the two pages at child indexes 1 and 2, and mine.
        assertEquals(4, tabBar.getChildCount());
        Fragment[] pages = {main.homeFragment, pageAt(main, 1), pageAt(main, 2), main.mineFragment};
        // The tabs are visited out of order, 2, 1, 3, 0, so each switch starts from a different
        // tab and the last one returns home. After each tap, the pager, the static index and every
        // page's user-visible hint must agree, with only the tapped tab's page visible.
        for (int tab : new int[] {2, 1, 3, 0}) {
            tabBar.getChildAt(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tab, pager.getCurrentItem());
            assertEquals(tab, MainFragment.currentTabIndex);
            for (int page = 0; page < pages.length; page++) {
                assertEquals(page == tab, pages[page].getUserVisibleHint());
            }
        }
    }

    @Test
    public void theShopLinkIsLoadedForTheRemoteDevicePicker() throws Exception {
        MainFragment main = launch();
        // getUserId() starts empty and fills once the shop link arrives; the test waits for that,
        // then checks that it holds an http address.
        await(() -> !main.getUserId().isEmpty());
        assertTrue(main.getUserId().startsWith("http"));
    }

    private static Fragment pageAt(MainFragment main, int index) {
        // Takes pages by index in the child fragment manager's list, relying on the tab fragments
        // having been added in tab order.
        return main.getChildFragmentManager().getFragments().get(index);
    }

    @Test
    public void theDrawerListsTheCategoriesAndAPickedOneGoesToTheHomeGrid() throws Exception {
        MainFragment main = launch();
        DrawerLayout drawer = controller.get().findViewById(R.id.container);
        // The home page's click listener is called with a null view, which opens the drawer
        // without a real tap.
        main.homeFragment.clickListener.onClick(null);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        LinearLayout categories = controller.get().findViewById(R.id.category_list);
        // Two category rows must arrive from the server; the second one, Seasons, is the one
        // picked.
        await(() -> categories.getChildCount() == 2);
        assertEquals("Seasons", ((TextView) categories.getChildAt(1)).getText().toString());
        categories.getChildAt(1).performClick();
        settle(drawer);
        // the home grid lists category 10 now
        assertEquals(10, main.homeFragment.pageSize);
        // Picking a category also closes the drawer, which needs a second settle to finish its
        // slide.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    /** Runs the drawer's slide to its end; nothing draws here, so the test moves it on. */
    private static void settle(DrawerLayout drawer) {
        // Advancing the clock one second lets the drawer's animation run. computeScroll then moves
        // the drawer to its end state, and the last idle runs whatever that posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewerVersionOffersTheUpdateWhichOpensTheDownloadPage() throws Exception {
        // The server publishes version 9.0 with release notes before launch, so the start-up
        // version check shows those notes as the dialog message.
        server.rest.publishVersion("9.0", "Faster effects");
        launch();
        await(() -> updateDialog() != null);
        Dialog dialog = updateDialog();
        assertEquals("Faster effects", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.positiveButton).performClick();
        // The positive button closes the dialog and starts BannerDetailActivity on the download
        // page, whose load_url ends in daily.apk.
        assertFalse(dialog.isShowing());
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(BannerDetailActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("load_url").endsWith("daily.apk"));
    }

    /** The update dialog, once it shows (the home page shows its own loading dialog too). */
    private static Dialog updateDialog() {
        // Only a showing CustomAlertDialog counts, so the home page's loading dialog and any
        // dismissed dialogs are passed over; null means none is showing yet.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CustomAlertDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void unreadNotificationsShowTheBadgeOnTheMineTab() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Builds the server state for one unread reply. The first account adds a comment; the
        // second registers, lists replies and replies to the first comment it finds. The first
        // account then logs in again and its token is saved, so the launched app runs as the
        // account that got the reply.
        register(context, "13800000011");
        call(r -> new AddCommentAction(r, context, "Nice snow", 1, 1));
        register(context, "13800000012");
        // The comment just added is taken as the first entry of the returned CommentReplyList.
        CommentReplyList comments = (CommentReplyList) call(r -> new FindReplyListAction(context, 1, r, 2, 1));
        call(r -> new AddReplyTask(r, context, "Thanks", 3, comments.getData().get(0).getID()));
        JSONObject token = new JSONObject((String) call(r -> new LoginAction(context, "13800000011", "secret1", r, 4)));
        // The token fields come from the login answer's JSON: access_token, token_type and
        // expires_in.
        FileUtils.saveToken(context, token.getString("access_token"), token.getString("token_type"), token.getInt("expires_in"));

        // The receiver records the unReadCount of the CART_BROADCAST the app sends; -1 means no
        // broadcast has come.
        final int[] broadcast = {-1};
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcast[0] = intent.getIntExtra("unReadCount", 0);
            }
        }, new IntentFilter("android.intent.action.CART_BROADCAST"));
        launch();
        TabBarView tabBar = controller.get().findViewById(R.id.tab_bar);
        // The mine tab's second child is its badge. The test waits for it to turn visible, then
        // expects a count of one in the broadcast.
        View mineTip = ((ViewGroup) tabBar.getChildAt(MainFragment.TAB_MINE)).getChildAt(1);
        await(() -> mineTip.getVisibility() == View.VISIBLE);
        assertEquals(1, broadcast[0]);
    }

    /** Records what a request hands back. */
    static class Reply implements RequestCallback, LoginCallback {
        /**
         * result holds the last onResult value and user the last onUser value.
         */
        Object result;
        CUser user;
        boolean done;

        public void onResult(Object result, int requestId) { this.result = result; }
        public void onUser(CUser user) { this.user = user; }
        public void onAccessToken(String accessToken) { }
        public void onLoginState(int state) { }
        public void onComplete(int requestId) { done = true; }
        /**
         * An error also ends the wait, so a failed request hands back null or an empty user
         * instead of hanging the test.
         */
        public void onError(int requestId, String message) { done = true; }
    }

    /** Runs a request task and hands back its result, idling the main looper while it waits. */
    private static Object call(java.util.function.Function<Reply, Task> make) throws Exception {
        Reply reply = new Reply();
        // The task is built with this Reply as its callback and executed at once; the await then
        // idles until onComplete or onError sets done.
        make.apply(reply).execute();
        await(() -> reply.done);
        return reply.result;
    }

    private void register(Context context, String phone) throws Exception {
        // The verification answer is a JSON string. Its key field must go to RegisterAction
        // together with the code the server reports as sent to that number.
        String key = new JSONObject((String) call(r -> new SendVerificationCodeTask(r, 5, context, phone, 1))).getString("key");
        Reply registered = new Reply();
        new RegisterAction(context, 6, registered, phone, key, server.rest.sentCode(phone), "secret1", "secret1").execute();
        await(() -> registered.done);
        // The registered user is saved through FileUtils, replacing whichever account register()
        // saved before.
        FileUtils.saveUser(context, registered.user);
    }

    @Test
    public void theNewsTabLoadsItsPageAndLinksAndItsButtonsAct() throws Exception {
        MainFragment main = launch();
        // Tapping the news tab makes its page current; the shop tab's page has already loaded its
        // own url without a tap.
        controller.get().<TabBarView>findViewById(R.id.tab_bar).getChildAt(MainFragment.TAB_NEWS).performClick();
        View news = pageAt(main, MainFragment.TAB_NEWS).getView();
        WebView webView = news.findViewById(R.id.webview);
        ShadowWebView page = shadowOf(webView);
        assertEquals("http://www.playbox.example/news", page.getLastLoadedUrl());
        assertEquals("http://www.playbox.example/shop",
                shadowOf((WebView) pageAt(main, MainFragment.TAB_SHOP).getView().findViewById(R.id.webview)).getLastLoadedUrl());

        // A link on the same site returns true, and the next check shows the client then loaded it
        // in the same view itself.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(webView, "http://www.playbox.example/news/42"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://www.playbox.example/news/42", page.getLastLoadedUrl());
        // onPageFinished, setCanGoBack and onLoadResource act out a finished page with history, so
        // the back button below has something to go back to.
        page.getWebViewClient().onPageFinished(webView, "http://www.playbox.example/news/42");
        page.setCanGoBack(true);
        page.getWebViewClient().onLoadResource(webView, "http://www.playbox.example/news/42.css");
        shadowOf(Looper.getMainLooper()).idle();

        // The back button must call goBack exactly once; refresh then needs at least one reload.
        news.findViewById(R.id.go_back).performClick();
        assertEquals(1, page.getGoBackInvocations());
        news.findViewById(R.id.go_refresh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getReloadInvocations() > 0);
    }

    @Test
    public void aPageThatDoesNotArriveShowsTheRetryCoverAndAnAppLinkGoesToTheApp() throws Exception {
        MainFragment main = launch();
        View news = pageAt(main, MainFragment.TAB_NEWS).getView();
        LoadStatusContainer cover = news.findViewById(R.id.loadstatus);
        // Sixteen seconds of clock pass with no page ever finishing, and by then the retry cover
        // must be visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(View.VISIBLE, cover.getVisibility());

        WebView webView = news.findViewById(R.id.webview);
        // An app-scheme link with openurl# opens its url in a new WebViewFragment on the main
        // fragment, found under the class's simple name.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "exampleapp://link.example?openurl#http://www.playbox.example/news/7");
        shadowOf(Looper.getMainLooper()).idle();
        Fragment opened = main.getChildFragmentManager().findFragmentByTag(WebViewFragment.class.getSimpleName());
        assertNotNull(opened);
        assertEquals("http://www.playbox.example/news/7", opened.getArguments().getString(WebViewBrowserFragment.ARG_ONLINE_URL));
    }
}
