/*
 * Drives the account screens as a user would, with Robolectric activities talking to a local
 * StubServer: typing into fields, clicking views, and following the intents each screen starts.
 * show builds and sets up an activity and records its controller in screens, so tearDown can
 * pause, stop and destroy each one. opened takes the next started intent, checks its class and
 * shows it, while waitForOpened only checks the class and builds nothing. Login state is read back
 * through FileUtils, so tests that need a signed-out start after registering first clear the user
 * preferences.
 */
package com.drarario.daily.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.drarario.daily.AppStart;
import com.drarario.daily.FSMain;
import com.drarario.daily.R;
import com.drarario.daily.common.util.FileUtils;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.view.TabBarView;
import com.drarario.daily.wxapi.WXEntryActivity;
import com.facebook.FacebookActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The account screens against the stand-in server, from the login screen as a user reaches them.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private StubServer server;
    private Application app;
    /**
     * Every screen shown, in the order shown, so tearDown can close each one.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty(AppConfig.HOST_SETTING, server.host());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Closes the screens' windows as the system would; the register screens' countdowns still tick.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        System.clearProperty(AppConfig.HOST_SETTING);
        server.stop();
    }

    /**
     * Up to 1000 rounds of idling the main looper and sleeping 10 ms, at least 10 s, then one last
     * check, so a condition that became true on the final round still passes.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** A sent code starts the send button's countdown, and the button stays off while it runs. */
    private static void waitForCountdown(Activity screen) throws InterruptedException {
        TextView send = screen.findViewById(R.id.text_register_send_verify_again);
        // The send button's text ends in the seconds suffix only while the countdown runs, so its
        // appearance shows a code was sent.
        waitFor(() -> send.getText().toString().endsWith("秒"));
        assertFalse(send.isEnabled());
    }

    /** The screen the app opened last, built from the intent it started. */
    private <T extends Activity> T opened(Class<T> type) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so each started
        // screen can be taken only once.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return show(type, intent);
    }

    private <T extends Activity> T show(Class<T> type, Intent intent) {
        // setup runs the activity through create, start, resume and visible, so it is ready for
        // clicks when returned.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private void waitForOpened(Class<? extends Activity> type) throws InterruptedException {
        Intent next = null;
        // Polls until any screen is started; the first one seen must be of the given class, and
        // its intent is consumed without building an activity.
        for (int i = 0; i < 1000 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(type.getName(), next.getComponent().getClassName());
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        // Refuses to click a disabled view, so a button left off by a countdown or a check fails
        // the test instead of silently doing nothing.
        assertTrue(view.isEnabled());
        view.performClick();
    }

    private void assertLoggedIn() {
        // Logged in means FileUtils reports a session and the stored authorization is a Bearer
        // header.
        assertTrue(FileUtils.isLoggedIn(app));
        assertTrue(FileUtils.getAuthorization(app).startsWith("Bearer "));
    }

    private LoginActivity loginScreen() {
        return show(LoginActivity.class, null);
    }

    private void logIn(String phone, String password) {
        LoginActivity login = loginScreen();
        type(login, R.id.edit_login_phone_number, phone);
        type(login, R.id.edit_login_phone_password, password);
        click(login, R.id.text_login_phone_login);
    }

    /** Registers from the login screen through the phone register screen, up to the main screen. */
    private void registerByPhone(String phone, String password) throws InterruptedException {
        click(loginScreen(), R.id.text_login_phone_register);
        RegisterPhoneActivity register = opened(RegisterPhoneActivity.class);
        type(register, R.id.edit_login_phone_number, phone);
        click(register, R.id.text_register_send_verify_again);
        waitForCountdown(register);
        // The code is read from the server only after the countdown shows it was sent.
        type(register, R.id.edit_login_verification_code, server.rest.sentCode(phone));
        type(register, R.id.edit_password, password);
        type(register, R.id.edit_login_phone_password2, password);
        click(register, R.id.text_login_phone_register);
        waitForOpened(FSMain.class);
        // Registration finishes the register screen as it opens the main screen.
        assertTrue(register.isFinishing());
    }

    @Test
    public void registerByPhoneLandsOnTheMainScreenLoggedIn() throws Exception {
        registerByPhone("13800000021", "abc123");
        assertLoggedIn();
    }

    @Test
    public void registerByMailLandsOnTheMainScreenLoggedIn() throws Exception {
        // The mail path goes from the login screen to mailbox login to mail register; the field
        // takes only the name part, and the server issues the code to the full address the screen
        // builds from it.
        click(loginScreen(), R.id.imageview_mailbox);
        click(opened(MailboxLoginActivity.class), R.id.text_login_mailbox_register);
        RegisterMailboxActivity register = opened(RegisterMailboxActivity.class);
        type(register, R.id.edit_login_mailbox_number, "snowman");
        click(register, R.id.text_register_send_verify_again);
        waitForCountdown(register);
        type(register, R.id.edit_login_verification_code, server.rest.sentCode("snowman@gmail.com"));
        type(register, R.id.edit_password, "abc123");
        type(register, R.id.edit_login_mailbox_password2, "abc123");
        click(register, R.id.text_login_mailbox_register);
        waitForOpened(FSMain.class);
        assertLoggedIn();
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        registerByPhone("13800000022", "abc123");
        // Clearing the user preferences ends the local session, so the login below starts signed
        // out.
        FileUtils.getUserPreferencesEditor(app).clear().commit();
        logIn("13800000022", "abc124");
        // A wrong password gets the same toast as an unknown user, and no screen is started.
        waitFor(() -> app.getString(R.string.tf_user_does_not_exist).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(FileUtils.isLoggedIn(app));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aLoginTheServerCannotAnswerEndsWithItsToast() throws Exception {
        // With the server stopped the request fails, and the screen shows that same toast.
        server.stop();
        logIn("13800000027", "abc123");
        waitFor(() -> app.getString(R.string.tf_user_does_not_exist).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(FileUtils.isLoggedIn(app));
    }

    /** The checks run in order and only the first failure shows its toast. */
    @Test
    public void theLoginChecksTellWhatIsWrong() {
        // Each row holds a phone, a password and the name of the expected string resource: an
        // empty phone, a 10-digit phone, a 5-character password, and a password of letters only.
        String[][] cases = {
                {"", "abc123", "tf_nm_can_not_be_empty"},
                {"1380000002", "abc123", "tf_number_is_wrong"},
                {"13800000023", "abc12", "tf_password_is"},
                {"13800000023", "abcdef", "tf_password_mistake"},
        };
        for (String[] c : cases) {
            // Each case opens a new login screen, so fields from the previous case do not carry
            // over.
            logIn(c[0], c[1]);
            ShadowLooper.idleMainLooper();
            // The resource id is looked up by name at run time, so a case needs only the string's
            // name.
            int id = app.getResources().getIdentifier(c[2], "string", app.getPackageName());
            assertEquals(app.getString(id), ShadowToast.getTextOfLatestToast());
        }
        // None of the failing checks opens a screen.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aResetPasswordLogsIn() throws Exception {
        registerByPhone("13800000024", "abc123");
        FileUtils.getUserPreferencesEditor(app).clear().commit();
        click(loginScreen(), R.id.text_login_phone_pasword_forget);
        ResetPasswordActivity reset = opened(ResetPasswordActivity.class);
        // The reset screen uses the same ids as the phone register screen for the number, code,
        // password and submit views.
        type(reset, R.id.edit_login_phone_number, "13800000024");
        click(reset, R.id.text_register_send_verify_again);
        waitForCountdown(reset);
        type(reset, R.id.edit_login_verification_code, server.rest.sentCode("13800000024"));
        type(reset, R.id.edit_password, "xyz789");
        type(reset, R.id.edit_login_phone_password2, "xyz789");
        click(reset, R.id.text_login_phone_register);
        // A successful reset opens the main screen; the user then logs in anew with the new
        // password.
        waitForOpened(FSMain.class);

        logIn("13800000024", "xyz789");
        waitForOpened(FSMain.class);
        assertLoggedIn();
    }

    @Test
    public void aWrongResetCodeIsRefusedWithItsToast() throws Exception {
        registerByPhone("13800000026", "abc123");
        FileUtils.getUserPreferencesEditor(app).clear().commit();
        click(loginScreen(), R.id.text_login_phone_pasword_forget);
        ResetPasswordActivity reset = opened(ResetPasswordActivity.class);
        type(reset, R.id.edit_login_phone_number, "13800000026");
        click(reset, R.id.text_register_send_verify_again);
        waitForCountdown(reset);
        // One of two fixed six-digit codes, whichever differs from the one sent, so it never
        // matches.
        String wrong = server.rest.sentCode("13800000026").equals("000000") ? "000001" : "000000";
        type(reset, R.id.edit_login_verification_code, wrong);
        type(reset, R.id.edit_password, "xyz789");
        type(reset, R.id.edit_login_phone_password2, "xyz789");
        click(reset, R.id.text_login_phone_register);
        waitFor(() -> app.getString(R.string.tf_code_error).equals(ShadowToast.getTextOfLatestToast()));
        // The reset screen stays open and nothing new starts, so the user can correct the code.
        assertFalse(reset.isFinishing());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /** The login screen a new user's start opens. */
    @Test
    public void backTwiceExitsOnlyWithinTwoSeconds() throws Exception {
        show(FSMain.class, null);
        // peekNextStartedActivity leaves the intent queued, so opened below can still take it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        LoginActivity login = opened(LoginActivity.class);
        ShadowLooper.idleMainLooper();
        // Counts are taken relative to the toasts already shown during start.
        int toasts = ShadowToast.shownToastCount();
        login.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.s_exit_sure, app.getString(R.string.app_name)), ShadowToast.getTextOfLatestToast());
        // Moves the fake clock just past 2 seconds, so the next press counts as a first press
        // again and shows a second toast.
        ShadowLooper.idleMainLooper(2001, TimeUnit.MILLISECONDS);
        login.onBackPressed();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        // This press falls within 2 seconds of the one before, so it exits without a toast and the
        // count stays at two more.
        login.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
    }

    /**
     * A start with no session opens the login screen over the splash; the system pauses and stops
     * FSMain under it and, as FSMain is single in its task, hands the sign-in's intent to it: the
     * main screen is built anew for the user.
     */
    @Test
    public void aSignedOutStartSignsInToAMainScreenBuiltAnew() throws Exception {
        // Registers so an account exists, then clears the local session so the start finds none.
        registerByPhone("13800000027", "abc123");
        FileUtils.getUserPreferencesEditor(app).clear().commit();
        ActivityController<FSMain> start = Robolectric.buildActivity(FSMain.class).setup();
        screens.add(start);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        LoginActivity login = opened(LoginActivity.class);
        // FSMain is paused and stopped by hand, as the system does once the login screen covers
        // it.
        start.pause().stop();
        type(login, R.id.edit_login_phone_number, "13800000027");
        type(login, R.id.edit_login_phone_password, "abc123");
        click(login, R.id.text_login_phone_login);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FSMain.class.getName(), next.getComponent().getClassName());
        // Checked against the manifest, since handing the intent to the existing FSMain below
        // matches only a single-task activity.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode);
        // newIntent, then restart and resume, replays what the system does to a stopped
        // single-task activity that receives an intent.
        FSMain main = start.newIntent(next).restart().resume().get();
        assertLoggedIn();

        TFXHomeFragment home = MainFragment.getInstance().homeFragment;
        // The grid is ready once the start video player view is gone and the home adapter holds at
        // least 6 items.
        EffectsTestSupport.waitFor("the grid", () -> main.findViewById(R.id.start_video_player) == null && home.videoAdapter != null
                && home.videoAdapter.getItemCount() >= 6);
        main.<TabBarView>findViewById(R.id.tab_bar).getChildAt(MainFragment.TAB_MINE).performClick();
        TextView name = main.findViewById(R.id.tv_consumer_nickname);
        // The nickname starting with "user" shows the profile has loaded from the server.
        waitFor(() -> name.getText().toString().startsWith("user"));
        int toasts = ShadowToast.shownToastCount();
        click(main, R.id.stv_consumer_vfx);
        UserFXActivity unlocked = opened(UserFXActivity.class);
        waitFor(() -> !unlocked.mRefreshlayout.isRefreshing());
        // No toast appears while the effects screen refreshes, so its load raised no error.
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /**
     * Adds a package to Robolectric's package manager, so a login button that looks for that app
     * finds it installed.
     */
    private void installed(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = new Signature[] {new Signature("0a0b0c")};
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void qqSignsIn() throws Exception {
        installed("com.tencent.mobileqq");
        // With the app present, the tap alone ends on the main screen logged in; no other screen
        // has to be answered.
        click(loginScreen(), R.id.imageview_QQ);
        waitForOpened(FSMain.class);
        assertLoggedIn();
    }

    @Test
    public void weiboSignsIn() throws Exception {
        installed("com.sina.weibo");
        click(loginScreen(), R.id.imageview_weibo);
        waitForOpened(FSMain.class);
        assertLoggedIn();
    }

    /**
     * The tap starts the Facebook SDK's login screen; its web page, where the user signs in, is
     * answered with the redirect Facebook's server sends, and the screen's answer is handed back.
     */
    @Test
    public void facebookSignsIn() throws Exception {
        installed("com.facebook.katana");
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        LoginActivity login = loginScreen();
        click(login, R.id.imageview_facebook);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<FacebookActivity> facebook = Robolectric.buildActivity(FacebookActivity.class, started);
        // The Facebook screen sends its result to its calling activity, set here to the login
        // screen.
        shadowOf(facebook.get()).setCallingActivity(login.getComponentName());
        screens.add(facebook.setup());
        // The login page sits in a dialog, and webViewIn searches that dialog's view tree for the
        // WebView.
        WebView page = webViewIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Builds a signed_request in the sig.payload form, its payload Base64 JSON naming the
        // Facebook user id.
        String signed = "sig." + Base64.encodeToString("{\"user_id\":\"facebook-user-1\"}".getBytes(), Base64.NO_WRAP);
        // Handing the redirect URL to the page's WebViewClient acts as the page redirecting after
        // sign-in; the fragment carries the access token, expiry, scopes and signed request.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "fbconnect://success#access_token=facebook-token-1"
                + "&expires_in=3600&granted_scopes=public_profile&signed_request=" + signed);
        ShadowLooper.idleMainLooper();
        assertTrue(facebook.get().isFinishing());

        // The Facebook screen's result code and data are passed to the login screen as
        // onActivityResult would receive them.
        shadowOf(login).receiveResult(started, shadowOf(facebook.get()).getResultCode(), shadowOf(facebook.get()).getResultIntent());
        waitForOpened(FSMain.class);
        assertLoggedIn();
    }

    /**
     * Depth-first: returns the first WebView found among the children in order, else the view
     * itself if it is a WebView, else null; a view that is not a ViewGroup skips the loop.
     */
    private static WebView webViewIn(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webViewIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof WebView ? (WebView) view : null;
    }

    /** Logging out from the profile ends the session and shows the login screen. */
    @Test
    public void logOutShowsTheLoginScreen() throws Exception {
        registerByPhone("13800000025", "abc123");
        FSMain main = show(FSMain.class, null);
        AppStart.pastStart(main);
        main.<TabBarView>findViewById(R.id.tab_bar).getChildAt(MainFragment.TAB_MINE).performClick();
        ShadowLooper.idleMainLooper();
        click(main, R.id.rl_consumer_info);
        PersonalProfileActivity profile = opened(PersonalProfileActivity.class);
        click(profile, R.id.tv_logout);
        // Confirms the logout dialog through its positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        waitForOpened(LoginActivity.class);
        assertFalse(FileUtils.isLoggedIn(app));
        // Trimmed before comparing, so an authorization left as spaces still counts as cleared.
        assertEquals("", FileUtils.getAuthorization(app).trim());
        // Logout finishes both the main and the profile screens as it opens the login screen.
        assertTrue(main.isFinishing());
        assertTrue(profile.isFinishing());
    }

    /** WeChat's answer to a SendAuth request, sent to the app as WeChat sends it. */
    public static void answerAsWeChat(Application app, SendAuth.Resp resp) {
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        // toBundle writes the response fields, and the token key entry and target package go with
        // them, as MMessageActV2 sends a message to an app.
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = answer;
        MMessageActV2.send(app, args);
    }

    /** WeChat answers the login screen's request through the app's WXEntryActivity. */
    @Test
    public void weChatSignsInThroughItsEntryScreen() throws Exception {
        installed("com.tencent.mm");
        LoginActivity login = loginScreen();
        click(login, R.id.imageview_weixin);
        // Idling lets the tap send its auth request before the answer arrives.
        ShadowLooper.idleMainLooper();

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wechat-code-1";
        // The answer carries the code together with the state value given here.
        resp.state = "toyfx_login";
        answerAsWeChat(app, resp);
        // The answer reaches the app as a start of WXEntryActivity, which is built from that
        // intent.
        WXEntryActivity entry = opened(WXEntryActivity.class);

        waitForOpened(FSMain.class);
        ShadowLooper.idleMainLooper();
        // Both the entry screen and the login screen finish once the main screen opens.
        assertTrue(entry.isFinishing());
        assertTrue(login.isFinishing());
        assertLoggedIn();
    }
}
