package com.drarario.daily.ui.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.drarario.daily.AppStart;
import com.drarario.daily.FSMain;
import com.drarario.daily.Navigator;
import com.drarario.daily.R;
import com.drarario.daily.api.DrararioApi;
import com.drarario.daily.api.Reply;
import com.drarario.daily.api.model.LoginResult;
import com.drarario.daily.api.model.User;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.ui.MainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** The user centre and the account screen over the main screen. */
@RunWith(RobolectricTestRunner.class)
public class UserAccountTest {
    private StubServer server;
    private ActivityController<FSMain> controller;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty(AppConfig.HOST_SETTING, server.host());
        MainFragment.currentTabIndex = MainFragment.TAB_HOME;
        controller = AppStart.launch();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        UserManager.getInstance().logout();
        // The push unbind the logout sends is let finish while the server is up.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        System.clearProperty(AppConfig.HOST_SETTING);
        server.stop();
    }

    private static Fragment shown(Fragment parent, Class<?> type) {
        shadowOf(Looper.getMainLooper()).idle();
        return parent.getChildFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    @Test
    public void theCentreShowsTheUserOnceLoggedInAndTheAccountScreenLogsOutToTheLogin() {
        MainFragment main = MainFragment.getInstance();
        main.showFragment(new UserCenterFragment(), true, null);
        Fragment centre = shown(main, UserCenterFragment.class);
        assertTrue(shown(centre, LoginFragment.class).isAdded());

        Reply<LoginResult> login = new Reply<LoginResult>();
        DrararioApi.login("qq", "code", "", login);
        User user = new User();
        user.id = 1;
        user.token = login.await().result.data.token;
        UserManager.getInstance().onLogin(user);
        assertTrue(shown(centre, UserInfoFragment.class).isAdded());

        Navigator.openAccount(user);
        shown(main, UserAccountFragment.class).getView().findViewById(R.id.user_account_logout).performClick();
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).contains("current_user"));
        assertTrue(shown(centre, LoginFragment.class).isAdded());
    }
}
