/*
 * Checks that a night-mode change reaches a listener and is still read after the SettingManager
 * singleton is built again. restart() sets the private static "instance" field to null by
 * reflection, so the next getInstance() makes a new manager. That new manager must find the saved
 * value. @Before does the same, so each test starts from a newly built manager.
 */
package com.drarario.daily.logic.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SettingManagerTest {

    @Before
    public void startTheApp() throws Exception {
        restart();
    }

    /** A new process: the singleton is made again and reads the saved settings. */
    private static void restart() throws Exception {
        Field instance = SettingManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void aChangeReachesTheListenerAndSurvivesARestart() throws Exception {
        final Setting[] heard = new Setting[1];
        SettingManager.getInstance().addListener(new SettingManager.SettingListenerAdapter() {
            @Override
            public void onNightModeChanged(Setting setting) {
                heard[0] = setting;
            }
        });

        SettingManager.getInstance().setNightMode(true);
        // The listener receives the Setting, whose nightMode holds Setting.ON rather than a
        // boolean.
        assertEquals(Setting.ON, heard[0].nightMode);

        restart();
        assertTrue(SettingManager.getInstance().isNightMode());
    }
}
