/*
 * Checks that the push device token follows the login state: the test waits until PushHelper has a
 * non-empty token, logs in user 1 through a QqAuthCallback, and polls until the server holds that
 * token for user 1; after logout it polls until the server's entry for user 1 is null. The host
 * property is cleared and the server stopped in finally, so a failed wait does not leave them set
 * for later tests.
 */
package com.drarario.daily.logic.user;

import static org.junit.Assert.assertFalse;

import com.drarario.daily.api.Reply;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.logic.push.PushHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The app registers for push at start; logging in binds the device token on the server, logging
 * out unbinds it.
 */
@RunWith(RobolectricTestRunner.class)
public class PushBindingTest {

    @Test
    public void loginBindsTheDeviceTokenAndLogoutUnbindsIt() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty(AppConfig.HOST_SETTING, server.host());
        try {
            Reply.awaitTrue(() -> !PushHelper.getInstance().getDeviceToken().isEmpty());
            String token = PushHelper.getInstance().getDeviceToken();
            UserManager manager = UserManager.getInstance();
            new QqAuthCallback(manager, null).onAuthSuccess("code");
            Reply.awaitTrue(() -> token.equals(server.rpc.deviceTokenOf(1L)));

            manager.logout();
            Reply.awaitTrue(() -> server.rpc.deviceTokenOf(1L) == null);
            assertFalse(manager.isLoggedIn());
        } finally {
            System.clearProperty(AppConfig.HOST_SETTING);
            server.stop();
        }
    }
}
