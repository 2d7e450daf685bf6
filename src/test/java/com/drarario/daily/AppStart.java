package com.drarario.daily;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
 * the stand-in server on a free loopback port, and prints the texts its first screen shows. Not
 * part of the test run (no Test in its name).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty(AppConfig.HOST_SETTING, server.host());
        ActivityController<FSMain> controller = Robolectric.buildActivity(FSMain.class).setup();
        FSMain main = controller.get();
        ShadowLooper.idleMainLooper();
        System.out.println("== " + main.getClass().getName() + " shows:");
        print(main.getWindow().getDecorView());
        controller.destroy();
        System.clearProperty(AppConfig.HOST_SETTING);
        server.stop();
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
