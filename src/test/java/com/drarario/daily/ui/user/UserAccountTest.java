/*
 * Robolectric tests of the user centre, reached from links tapped in the news tab. Each test
 * starts a StubServer on a free port, points AppConfig's host setting at it, launches FSMain with
 * the home tab preset and then switches to the news tab. Links go straight to the news WebView's
 * client. Child fragments are found by their simple class name after the main looper drains, and
 * sign-in is polled through Reply.awaitTrue. tearDown destroys the activity, logs out through
 * Reply and clears the host setting, so each test starts signed out against its own server.
 */
package com.drarario.daily.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.drarario.daily.AppStart;
import com.drarario.daily.FSMain;
import com.drarario.daily.R;
import com.drarario.daily.api.Reply;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.ui.AccountTest;
import com.drarario.daily.logic.push.PushHelper;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.ui.LinkDispatcher;
import com.drarario.daily.ui.MainFragment;
import com.drarario.daily.ui.web.WebViewFragment;
import com.drarario.daily.view.TabBarView;
import com.drarario.daily.view.TitleBar;
import com.drarario.daily.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubserver.StubServer;

/** Signing in to the posts account from a gate the news tab's links reach: the user centre. */
@RunWith(RobolectricTestRunner.class)
public class UserAccountTest {
    /**
     * Started on port 0, so the system picks a free port; host() reports the address the app must
     * use.
     */
    private StubServer server;
    private ActivityController<FSMain> controller;
    private MainFragment main;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        // This has to be set before AppStart.launch, or the app's first requests would go to the
        // configured host instead of this server.
        System.setProperty(AppConfig.HOST_SETTING, server.host());
        // The current tab lives in a static field that outlives a test, so it is reset here to
        // make every launch start on the home tab before the news tab is clicked.
        MainFragment.currentTabIndex = MainFragment.TAB_HOME;
        controller = AppStart.launch();
        // Runs the launch's posted fragment transactions so that MainFragment.getInstance returns
        // the attached fragment.
        shadowOf(Looper.getMainLooper()).idle();
        main = MainFragment.getInstance();
        // Assumes the tab bar's child at index TAB_NEWS is the news tab's button; the idle that
        // follows commits the tab switch.
        controller.get().<TabBarView>findViewById(R.id.tab_bar).getChildAt(MainFragment.TAB_NEWS).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        // Lifecycle order pause, stop, destroy, so the activity ends as it would on a device.
        controller.pause().stop().destroy();
        // Clears the session so the next test's links still reach the login page.
        Reply.logOut();
        System.clearProperty(AppConfig.HOST_SETTING);
        server.stop();
    }

    /**
     * Drains the main looper first so pending transactions commit, then looks up the child
     * fragment tagged with the class's simple name; it returns null when no such fragment is
     * added, which the account-screen test uses after going back.
     */
    private static Fragment shown(Fragment parent, Class<?> type) {
        shadowOf(Looper.getMainLooper()).idle();
        return parent.getChildFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    /** A link tapped in the news tab's page, handed to its WebView client as the page would. */
    private void tapInNews(String link) {
        // Takes the news tab's fragment by its position in the child list, so it relies on the
        // tabs being added in tab order.
        WebView webView = main.getChildFragmentManager().getFragments().get(MainFragment.TAB_NEWS).getView().findViewById(R.id.webview);
        // Builds the in-app link the page would send: "tasklist" becomes SCHEME_PREFIX followed by
        // tasklist.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, LinkDispatcher.SCHEME_PREFIX + link);
    }

    /** The user centre a signed-out link opens, showing its login page. */
    private Fragment centreFrom(String link) {
        // The user is signed out here, so the link must open the user centre, and the assertion
        // below fails unless its login child is added.
        tapInNews(link);
        Fragment centre = shown(main, UserCenterFragment.class);
        assertTrue(shown(centre, LoginFragment.class).isAdded());
        return centre;
    }

    private static void awaitSignedIn(Fragment centre) {
        // Polls until UserManager reports a session, then checks that the centre has replaced its
        // login page with the user info page.
        Reply.awaitTrue(() -> UserManager.getInstance().isLoggedIn());
        assertTrue(shown(centre, UserInfoFragment.class).isAdded());
    }

    @Test
    public void aTaskLinkLeadsToTheCentreWhereQqSignsInAndTheAccountScreenLogsOut() {
        // Waits for push registration to yield a device token before signing in, so the token can
        // be tied to the new user.
        Reply.awaitTrue(() -> !PushHelper.getInstance().getDeviceToken().isEmpty());
        Fragment centre = centreFrom("tasklist");
        shown(centre, LoginFragment.class).getView().findViewById(R.id.user_login_qq).performClick();
        awaitSignedIn(centre);
        long userId = UserManager.getInstance().getUser().id;
        // After sign-in the app must upload the token; the server's RPC store keeps it under the
        // user's id, and the wait ends once the two match.
        Reply.awaitTrue(() -> PushHelper.getInstance().getDeviceToken().equals(server.rpc.deviceTokenOf(userId)));

        // Now signed in, the same link opens a web page instead of the centre, and its URL carries
        // the session token after page=task&s=.
        tapInNews("tasklist");
        String page = shown(main, WebViewFragment.class).getArguments().getString("web_online_url");
        assertTrue(page.contains("page=task&s=" + UserManager.getInstance().getSessionToken()));

        // Logging out from the account screen, which the user info page opens, must end the
        // session and bring the centre back to its login page.
        shown(centre, UserInfoFragment.class).getView().findViewById(R.id.user_info_account).performClick();
        shown(main, UserAccountFragment.class).getView().findViewById(R.id.user_account_logout).performClick();
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertTrue(shown(centre, LoginFragment.class).isAdded());
    }

    /** The account screen shows the signed-in user; its title bar's left button goes back to the user page. */
    @Test
    public void theAccountScreenShowsTheUserAndItsLeftButtonGoesBack() {
        Fragment centre = centreFrom("tasklist");
        shown(centre, LoginFragment.class).getView().findViewById(R.id.user_login_qq).performClick();
        awaitSignedIn(centre);
        shown(centre, UserInfoFragment.class).getView().findViewById(R.id.user_info_account).performClick();
        ViewGroup account = (ViewGroup) shown(main, UserAccountFragment.class).getView();
        TextView name = account.findViewById(R.id.user_name);
        // The name is filled in after the screen appears, so the check polls until it matches the
        // signed-in user's display name.
        Reply.awaitTrue(() -> name.getText().toString().equals(UserManager.getInstance().getUser().displayName));

        // The title bar's first child is a container whose first child is the left button; this
        // index path depends on TitleBar's layout.
        ViewGroup bar = (ViewGroup) ((TitleBar) account.getChildAt(0)).getChildAt(0);
        bar.getChildAt(0).performClick();
        // Going back removes the account fragment, so shown returns null, and leaves the activity
        // running.
        assertNull(shown(main, UserAccountFragment.class));
        assertTrue(shown(centre, UserInfoFragment.class).isVisible());
        assertFalse(controller.get().isFinishing());
    }

    /**
     * The name screen refuses a name under 3 characters and saves a longer one; the user page and the
     * likes screen show it.
     */
    @Test
    public void theUserPageRenamesTheUserAndShowsTheLikesScreen() {
        Fragment centre = centreFrom("tasklist");
        shown(centre, LoginFragment.class).getView().findViewById(R.id.user_login_qq).performClick();
        awaitSignedIn(centre);
        View userPage = shown(centre, UserInfoFragment.class).getView();
        // the account of this QQ token, new to the server, with the date it joined
        Reply.awaitTrue(() -> ((TextView) userPage.findViewById(R.id.join_done)).getText().toString().matches("参与 \\d{4}-\\d{2}-\\d{2}"));
        userPage.findViewById(R.id.user_info_modify_name).performClick();
        // The rename screen is added to MainFragment, not to the user centre.
        View nameScreen = shown(main, UserModifyNameFragment.class).getView();
        EditText name = (EditText) nameScreen.findViewById(R.id.user_modify_name);
        // A new account starts with the server's default name.
        assertEquals("用户3", name.getText().toString());
        // Two characters, under the minimum of three, so saving only shows the nickname toast and
        // sends nothing.
        name.setText("雪人");
        nameScreen.findViewById(R.id.user_modify_name_save).performClick();
        // Runs the click's posted work so that ShadowToast has recorded the toast.
        ShadowLooper.idleMainLooper();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tf_toast_edit_nickname), ShadowToast.getTextOfLatestToast());
        // Three characters pass the check; the save goes to the server and the local user is
        // updated asynchronously, hence the wait.
        name.setText("雪人君");
        nameScreen.findViewById(R.id.user_modify_name_save).performClick();
        Reply.awaitTrue(() -> "雪人君".equals(UserManager.getInstance().getUser().displayName));
        assertEquals("雪人君", ((TextView) userPage.findViewById(R.id.user_name)).getText().toString());

        // The likes screen reads the same updated user, so it must show the new name as well.
        shown(centre, UserInfoFragment.class).getView().findViewById(R.id.user_info_likes).performClick();
        TextView likesName = shown(main, UserLikesFragment.class).getView().findViewById(R.id.user_name);
        assertEquals("雪人君", likesName.getText().toString());
    }

    /** The Weibo sign-in reaches the server's Weibo account. */
    @Test
    public void weiboSignsInFromTheCentre() {
        // A JSON link whose action is login also opens the user centre while signed out.
        Fragment centre = centreFrom("json#{\"action\":\"login\"}");
        shown(centre, LoginFragment.class).getView().findViewById(R.id.user_login_weibo).performClick();
        awaitSignedIn(centre);
        assertEquals("路人", UserManager.getInstance().getUser().displayName);
    }

    /** WeChat answers the centre's request through the app's WXEntryActivity. */
    @Test
    public void weChatSignsInThroughItsEntryScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // WeChat as installed carries the signature the WeChat SDK checks before it sends a request.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        wechat.signatures = new Signature[] {new Signature((String) signature.get(null))};
        // With this package installed, the SDK treats WeChat as present and sends the auth
        // request.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        Fragment centre = centreFrom("tasklist");
        shown(centre, LoginFragment.class).getView().findViewById(R.id.user_login_wechat).performClick();
        // The request shows up as an activity started in WeChat's package.
        assertEquals("com.tencent.mm", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wechat-code-1";
        resp.openId = "wechat-openid-1";
        // The state is the app's package name, the value the response must carry back.
        resp.state = app.getPackageName();
        // AccountTest.answerAsWeChat delivers the response to the app as WeChat would.
        AccountTest.answerAsWeChat(app, resp);
        Intent entry = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), entry.getComponent().getClassName());
        // setup runs the entry activity, which handles the response and finishes itself; the
        // sign-in then completes in the background.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, entry).setup().get().isFinishing());
        awaitSignedIn(centre);
        // the account of this openid, new to the server
        assertEquals("用户3", UserManager.getInstance().getUser().displayName);
    }
}
