package com.drarario.daily;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.drarario.daily.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * The README's start command: launches the app from its launcher Activity under Robolectric, with
 * the stand-in server on a free loopback port, lets the start run as on a device and prints the
 * texts the main screen shows. Not part of the test run (no Test in its name); the tests start the
 * app through its launch().
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty(AppConfig.HOST_SETTING, server.host());
        ActivityController<FSMain> controller = launch();
        FSMain main = controller.get();
        System.out.println("== " + main.getClass().getName() + " shows:");
        print(main.getWindow().getDecorView());
        controller.destroy();
        System.clearProperty(AppConfig.HOST_SETTING);
        server.stop();
    }

    /** Starts FSMain as the launcher does and returns once the main screen is up (see pastStart). */
    public static ActivityController<FSMain> launch() throws InterruptedException {
        ActivityController<FSMain> controller = Robolectric.buildActivity(FSMain.class).setup();
        pastStart(controller.get());
        return controller;
    }

    /**
     * Plays the device's part at the start: the splash video plays to its end, then the advert, when
     * the server gives one, is skipped with its skip text; returns once the main screen is up. The
     * login screen a start with no session opens over the splash is not played here: the tests of
     * that start go without pastStart.
     */
    public static void pastStart(FSMain main) throws InterruptedException {
        ShadowLooper.idleMainLooper();
        shadowOf((VideoView) main.findViewById(R.id.start_video_player)).getOnCompletionListener().onCompletion(null);
        for (int i = 0; i < 1000 && main.findViewById(R.id.start_video_player) != null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        if (main.findViewById(R.id.splash_advert_tv) != null) {
            main.findViewById(R.id.splash_advert_tv).performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
