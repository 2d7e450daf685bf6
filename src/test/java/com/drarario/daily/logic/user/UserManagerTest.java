/*
 * Exercises login, account creation and logout on the UserManager singleton against a local
 * StubServer through the QqAuthCallback, WechatAuthCallback and SinaAuthCallback classes. A
 * listener turns each notification into a string: onUserStateChanged adds "in" or "out" from
 * isLoggedIn at that moment, and onGetUserNotify adds the display name or "null". setUp logs out
 * before adding the listener, so a session left by an earlier test produces no recorded events.
 */
package com.drarario.daily.logic.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drarario.daily.api.model.User;
import com.drarario.daily.api.Reply;
import com.drarario.daily.config.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    StubServer server;
    final UserManager manager = UserManager.getInstance();
    final ArrayList<String> events = new ArrayList<String>();
    final UserManager.UserStateListener listener = new UserManager.UserStateListener() {
        @Override
        public void onUserStateChanged() {
            events.add(manager.isLoggedIn() ? "in" : "out");
        }

        @Override
        public void onGetUserNotify(User user) {
            events.add(user == null ? "null" : user.displayName);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty(AppConfig.HOST_SETTING, server.host());
        manager.logout();
        manager.addUserStateListener(listener);
    }

    @After
    public void tearDown() throws Exception {
        manager.removeUserStateListener(listener);
        Reply.logOut();
        System.clearProperty(AppConfig.HOST_SETTING);
        server.stop();
    }

    @Test
    public void aThirdPartyCodeLogsInThenOut() {
        // Logged out, the token is empty and the user id reads "0".
        assertEquals("", manager.getSessionToken());
        assertEquals("0", manager.getUserId());
        new QqAuthCallback(manager, null).onAuthSuccess("code");
        Reply.awaitTrue(manager::isLoggedIn);
        assertEquals("1", manager.getUserId());
        assertTrue(manager.isCurrentUser(1L));
        assertFalse(manager.getSessionToken().isEmpty());
        // One state change and then one user notification, in that order.
        assertEquals("[in, 小编]", events.toString());
        manager.logout();
        assertFalse(manager.isLoggedIn());
        // logout notifies synchronously: both events are present right after the call, with no
        // wait.
        assertEquals("[in, 小编, out, null]", events.toString());
    }

    @Test
    public void aNewAccountIsMadeAndRefreshed() {
        // A WeChat code with a new openid creates an account, and the server's display name for it
        // is checked below.
        new WechatAuthCallback(manager, null).onAuthSuccess("code", "openid-1");
        Reply.awaitTrue(manager::isLoggedIn);
        assertEquals("用户3", manager.getUser().displayName);
        String token = manager.getSessionToken();
        // The name is overwritten locally so the wait below can only pass once refreshUserInfo has
        // brought back the server's copy; the token must survive that refresh unchanged.
        manager.getUser().displayName = "old";
        manager.refreshUserInfo();
        Reply.awaitTrue(() -> "用户3".equals(manager.getUser().displayName));
        assertEquals(token, manager.getUser().token);
    }

    @Test
    public void aLoginWithoutCodeFails() {
        // An empty code fails the login with a toast and leaves the user logged out.
        new SinaAuthCallback(manager, null).onAuthSuccess("");
        Reply.awaitTrue(() -> ShadowToast.getLatestToast() != null);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(manager.isLoggedIn());
    }
}
