/*
 * Runs UpdateChecker against a StubServer for a bare Activity. check() clears results, starts
 * checkUpdate with that activity, the isUser flag, false and 0, and waits until the callback has
 * added a result. The tests follow a found update through its dialog, download and install intent,
 * a failed fetchApp call to a false result and a toast, and the weekly limit on checks with isUser
 * true.
 */
package com.drarario.daily.logic.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.drarario.daily.api.Reply;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.logic.download.DownloadCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The update check against the stand-in server, whose newest version is 1.0.1. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    StubServer server;
    Activity activity;
    /**
     * Collects each onResult value, and check() clears it so results.get(0) belongs to the latest
     * check.
     */
    final List<Boolean> results = new ArrayList<Boolean>();
    final UpdateChecker.UpdateCallback callback = new UpdateChecker.UpdateCallback() {
        @Override
        public void onResult(boolean isSuccess) {
            results.add(isSuccess);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty(AppConfig.HOST_SETTING, server.host());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty(AppConfig.HOST_SETTING);
        server.stop();
    }

    private void check(boolean isUser) {
        results.clear();
        UpdateChecker.getInstance().checkUpdate(activity, isUser, false, 0, callback);
        Reply.awaitTrue(() -> !results.isEmpty());
    }

    @Test
    public void aNewerVersionOffersTheDownloadOfItsPackage() throws Exception {
        check(false);
        assertEquals(Boolean.TRUE, results.get(0));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog message begins with the version line and a blank line before the rest of the
        // text.
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("新版本1.0.1\n\n"));

        // confirming downloads the package and then opens the installer on it
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
        // below still returns it.
        Reply.awaitTrue(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is kept in DownloadCache under "file", keyed by the stub's /files/daily.apk
        // URL.
        assertTrue(DownloadCache.getInstance().getFile("file", "http://" + server.host() + "/files/daily.apk").isFile());
    }

    @Test
    public void noAnswerSaysThereIsNoNewVersion() {
        // failNext makes the stub fail its next fetchApp call, so the check gets no answer.
        server.rpc.failNext("fetchApp");
        check(false);
        assertEquals(Boolean.FALSE, results.get(0));
        assertEquals("未检测到新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theUserIsOfferedAnUpdateAtMostOnceAWeek() {
        check(true);
        AlertDialog first = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        first.dismiss();
        check(true);
        // A second check with isUser true within the week shows no new dialog, so the latest
        // dialog is still the first.
        assertSame(first, ShadowAlertDialog.getLatestDialog());
        // 8 * 24 * 3600 fits in an int (691200), and the long 1000L makes the product 691,200,000
        // ms, eight days. That moves the last update time past the weekly limit.
        AppConfig.getInstance().setUpdateTime(System.currentTimeMillis() - 8 * 24 * 3600 * 1000L);
        check(true);
        assertTrue(first != ShadowAlertDialog.getLatestDialog());
        // None of the three checks with isUser true shows a toast.
        assertNull(ShadowToast.getLatestToast());
    }
}
