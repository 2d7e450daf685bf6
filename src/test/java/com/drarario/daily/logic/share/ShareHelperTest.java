/*
 * Tests ShareHelper's share dialog and the bridge screens it starts, against a StubServer that
 * records reports. setUp registers three package names as installed, opens an Activity and
 * rebuilds the helper singleton. click() presses an item in the latest alert dialog and returns
 * the started intent. Null means no screen was started. The tests cover each item's target screen
 * and URL extra, the copy item, a missing app and the system share sheet. Two more build the QQ
 * bridge screen from the click's intent, then check the share report and the "material_unlocked"
 * flag in the "app_config" preferences.
 */
package com.drarario.daily.logic.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.ClipboardManager;

import com.drarario.daily.api.Reply;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.logic.share.qq.QQShareActivity;
import com.drarario.daily.logic.share.qzone.QZoneShareActivity;
import com.drarario.daily.logic.share.sina.WBShareActivity;
import com.drarario.daily.logic.share.wechat.WeChatShareActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.List;

import stubserver.StubServer;
import stubserver.StubStores;

@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    StubServer server;
    Application app;
    Activity activity;
    ShareHelper helper;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty(AppConfig.HOST_SETTING, server.host());
        app = RuntimeEnvironment.getApplication();
        // Registers these package names as installed for the helper's checks, and
        // aMissingAppStartsNoShare removes one of them again.
        for (String name : new String[]{"com.tencent.mm", "com.tencent.mobileqq", "com.sina.weibo"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        activity = Robolectric.setupActivity(Activity.class);
        // The helper keeps the application it was made with; each test runs in a new one.
        Field instance = ShareHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static field makes getInstance() build a helper for the current test's
        // application.
        instance.set(null, null);
        helper = ShareHelper.getInstance();
    }

    @After
    public void tearDown() throws Exception {
        // Logs out after every test while the stub still answers, and only then stops the server.
        Reply.logOut();
        System.clearProperty(AppConfig.HOST_SETTING);
        server.stop();
    }

    static Post post(long id) {
        Post post = new Post();
        post.id = id;
        post.type = "article";
        post.title = "title";
        post.shareUrl = "http://share.example/" + id;
        return post;
    }

    /** Clicks the share dialog's item and returns the screen it started. */
    Intent click(int item) {
        // getNextStartedActivity returns null when the item started no screen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theDialogsButtonsReachTheirBridgeScreens() {
        // Dialog order: items 0 and 1 both open WeChatShareActivity, 2 opens WBShareActivity, 3
        // opens QZoneShareActivity and 4 opens QQShareActivity.
        Class<?>[] screens = {WeChatShareActivity.class, WeChatShareActivity.class, WBShareActivity.class,
                QZoneShareActivity.class, QQShareActivity.class};
        for (int item = 0; item < screens.length; item++) {
            helper.showShareDialog(activity, post(64838));
            Intent intent = click(item);
            assertEquals(screens[item].getName(), intent.getComponent().getClassName());
            // Each screen takes the URL under its own key: for example, item 3 reads
            // "qzone_share_target_url", and item 4 falls through to "qq_share_target_url".
            assertEquals("http://share.example/64838", intent.getStringExtra(item < 2 ? "wechat_share_target_url"
                    : item == 2 ? "sina_share_target_url" : item == 3 ? "qzone_share_target_url" : "qq_share_target_url"));
        }
    }

    @Test
    public void copyLinkFillsTheClipboard() {
        helper.showShareDialog(activity, post(64838));
        // Item 5 copies the link and starts no screen.
        assertNull(click(5));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://share.example/64838", clipboard.getText().toString());
    }

    @Test
    public void aMissingAppStartsNoShare() {
        shadowOf(app.getPackageManager()).removePackage("com.tencent.mm");
        helper.showShareDialog(activity, post(64838));
        // With com.tencent.mm removed, item 1 starts nothing.
        assertNull(click(1));
    }

    @Test
    public void aSuccessfulShareReportsThePostAndALinkShareUnlocksTheMaterial() {
        // Signs in as user 1, which is the userId the report must carry.
        Reply.logIn();

        helper.showShareDialog(activity, post(64838));
        QQShareActivity qq = Robolectric.buildActivity(QQShareActivity.class, click(4)).setup().get();
        List<JsonObject> reports = StubStores.reports(server);
        // The stub records reports as they arrive, so the test polls until the first one is in.
        Reply.awaitTrue(() -> !reports.isEmpty());
        assertEquals("{\"userId\":1,\"postId\":64838,\"type\":\"share_post\"}", reports.get(0).toString());
        assertTrue(qq.isFinishing());
        // Sharing a post sends a report but does not set the unlock flag.
        assertFalse(unlocked());

        // Only a link shared with MATERIAL_UNLOCK_KEY sets the flag, which the next lines wait
        // for.
        helper.showShareDialogWithLink(activity, "free material", null, "http://share.example/m", ShareHelper.MATERIAL_UNLOCK_KEY);
        Robolectric.buildActivity(QQShareActivity.class, click(4)).setup();
        Reply.awaitTrue(this::unlocked);
    }

    @Test
    public void aFailedShareUnlocksNothing() {
        // An empty title and no login are used here; the bridge screen finishes and the flag stays
        // false.
        helper.showShareDialogWithLink(activity, "", null, "http://share.example/m", ShareHelper.MATERIAL_UNLOCK_KEY);
        QQShareActivity qq = Robolectric.buildActivity(QQShareActivity.class, click(4)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(qq.isFinishing());
        assertFalse(unlocked());
    }

    @Test
    public void theSystemShareSheetOpensWithoutTheDialog() {
        helper.shareToOtherApps(activity, post(64838));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The text is the title, two spaces, then the share URL.
        assertEquals("title  http://share.example/64838", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Reads "material_unlocked" from the "app_config" preferences, or false when it was never
     * written.
     */
    boolean unlocked() {
        return app.getSharedPreferences("app_config", Context.MODE_PRIVATE).getBoolean("material_unlocked", false);
    }
}
