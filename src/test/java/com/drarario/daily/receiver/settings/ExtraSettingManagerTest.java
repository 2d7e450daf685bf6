/*
 * Checks the daily activation limit kept by ExtraSettingManager and ExtraSetting. Before the
 * server's option is fetched, SettingLimits gives a limit of 4; after fetchOptionIfMissing it
 * gives 3 and a minimum interval of 3600000 ms, one hour. The second test needs no server and
 * checks the day rollover of the count.
 */
package com.drarario.daily.receiver.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.drarario.daily.api.Reply;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.prefs.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ExtraSettingManagerTest {

    @Test
    public void theServersOptionSetsTheDailyLimitOfActivations() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty(AppConfig.HOST_SETTING, server.host());
        try {
            ExtraSettingManager manager = ExtraSettingManager.getInstance();
            assertEquals(4, SettingLimits.getMaxActiveCount());
            manager.fetchOptionIfMissing();
            Reply.awaitTrue(manager::hasOption);
            assertEquals(3, SettingLimits.getMaxActiveCount());
            assertEquals(3600000L, SettingLimits.getMinIntervalMillis());

            ExtraSetting setting = new ExtraSetting();
            // Three activations reach the limit of 3 without passing it; the fourth makes
            // isOutOfActiveMax true, so the limit is exceeded only when the count goes above the
            // maximum.
            for (int i = 0; i < 3; i++) {
                manager.saveSetting(setting.recordActive());
            }
            assertFalse(setting.isOutOfActiveMax());
            manager.saveSetting(setting.recordActive());
            assertTrue(setting.isOutOfActiveMax());
            assertFalse(setting.isOutOfActiveInterval());
            // Each saveSetting call stores the setting, so the preferences hold the count of 4
            // after the fourth call.
            assertEquals(4, AppPreferences.getInstance().getExtraSetting().activeCount);
        } finally {
            System.clearProperty(AppConfig.HOST_SETTING);
            server.stop();
        }
    }

    @Test
    public void aNewDayResetsTheCountAndTheSameDayKeepsIt() {
        ExtraSetting setting = new ExtraSetting();
        // Last active exactly 24 hours ago, so the count of 5 belongs to an earlier day:
        // resetDailyCount zeroes it and returns the same object, and a second call right after
        // returns null.
        setting.lastActiveMills = System.currentTimeMillis() - 24 * 3600 * 1000L;
        setting.activeCount = 5;
        assertSame(setting, setting.resetDailyCount());
        assertEquals(0, setting.activeCount);
        assertNull(setting.resetDailyCount());
    }
}
