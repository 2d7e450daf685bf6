/*
 * Starts MyPushIntentService with a "body" extra holding a push message as JSON, whose custom
 * field names the topic appName:startService. It runs one start command, then checks that the
 * application started NotificationService.
 */
package com.drarario.daily.logic.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyPushIntentServiceTest {

    @Test
    public void passThroughStartServiceMessageStartsNotificationService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MyPushIntentService.class).putExtra("body",
                "{\"msg_id\":\"m1\",\"display_type\":\"custom\",\"body\":{\"custom\":\"{\\\"topic\\\":\\\"appName:startService\\\"}\"}}");

        Robolectric.buildService(MyPushIntentService.class, intent).create().startCommand(0, 1);

        // The Facebook SDK, set up at start, asks for the advertising id service on its own.
        Intent started = shadowOf(app).getNextStartedService();
        // getNextStartedService removes each intent it returns, so the loop skips intents with no
        // component until it reaches the one naming a class.
        while (started.getComponent() == null) {
            started = shadowOf(app).getNextStartedService();
        }
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
    }
}
