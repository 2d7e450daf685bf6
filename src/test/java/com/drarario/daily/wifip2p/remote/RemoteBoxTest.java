package com.drarario.daily.wifip2p.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.drarario.daily.R;
import com.drarario.daily.remote.model.RemoteCommand;
import com.drarario.daily.remotecontrol.ConnectParams;
import com.drarario.daily.util.CommandSerializer;
import com.drarario.daily.wifip2p.remote.record.DeviceRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubbox.StubBox;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemoteBoxTest {
    private StubBox box;

    @Before
    public void startBox() throws Exception {
        // The box's port and params.port must stay equal, or the connect never succeeds and await
        // times out.
        box = StubBox.start(4545);
        ConnectParams params = new ConnectParams();
        params.host = "127.0.0.1";
        params.port = 4545;
        RemoteConnectionManager.getInstance().connect(params);
        // Connecting is asynchronous, so setup blocks until the manager reports the connection.
        await(() -> RemoteConnectionManager.getInstance().isConnected());
    }

    @After
    public void disconnect() {
        // The connection manager is a singleton that outlives a test, so it is disconnected here.
        RemoteConnectionManager.getInstance().disconnect();
    }

    @Test
    public void connectingSavesTheBoxAndDeliversItsCommands() throws Exception {
        // Connecting must already have saved the box's address as the first entry of the stored
        // device record.
        assertEquals("127.0.0.1", DeviceRecord.load().getDevices().get(0).ip);
        // A null argument is passed here, so the test checks only what reaches the box.
        RemoteManager.getInstance().sendReset(null);
        await(() -> box.commands().size() == 1);
        RemoteCommand command = CommandSerializer.getInstance().fromJson(box.commands().get(0), RemoteCommand.class);
        assertEquals("remote_command_action_reset", command.action);
        assertEquals("ANDROID", command.platform);
        // The header records the address the command was sent to.
        assertEquals("127.0.0.1", command.header.remoteAddress);
    }

    @Test
    public void remoteControlButtonsSendMirrorAndReset() throws Exception {
        RemoteControlActivity activity = Robolectric.buildActivity(RemoteControlActivity.class).setup().get();
        activity.findViewById(R.id.remote_mirror_vertical).performClick();
        activity.findViewById(R.id.remote_mirror_horizontal).performClick();
        activity.findViewById(R.id.remote_reset).performClick();
        // Each click sends one command; the wait ends when the box has all three.
        await(() -> box.commands().size() == 3);
        List<String> actions = new ArrayList<>();
        for (String json : box.commands()) {
            actions.add(CommandSerializer.getInstance().fromJson(json, RemoteCommand.class).action);
        }
        // The actions must arrive in click order: vertical mirror, horizontal mirror, reset.
        assertEquals("[remote_command_action_mirrom_vertical, remote_command_action_mirrom_horizontal, "
                + "remote_command_action_reset]", actions.toString());
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // The condition must hold within five seconds, or the loop fails with "timed out".
        long end = System.currentTimeMillis() + 5000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Posted main-thread work runs only when the looper is idled, so conditions that
            // depend on callbacks could never become true without this step.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
