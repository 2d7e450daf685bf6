/*
 * Robolectric tests that send a home-grid video to a box. Each test starts a StubBox on port 4545
 * and a StubServer on a free port and points the app at the server. It then signs in with QQ
 * through LoginQQAction, which saves a token so the home grid lists effects, and launches FSMain.
 * Tapping a grid item's send button opens a picker of saved devices; picking one connects
 * RemoteConnectionManager, and a later tap sends a display command. find searches the visible view
 * tree for an id, and await polls while moving the main looper's clock forward.
 */
package com.drarario.daily.wifip2p.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drarario.daily.AppStart;
import com.drarario.daily.FSMain;
import com.drarario.daily.R;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.common.util.FileUtils;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.remote.model.RemoteCommand;
import com.drarario.daily.request.LoginQQAction;
import com.drarario.daily.ui.TFXVideoDetailsActivity;
import com.drarario.daily.ui.MainFragment;
import com.drarario.daily.util.CommandSerializer;
import com.drarario.daily.wifip2p.remote.record.DeviceRecord;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubbox.StubBox;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RemoteFromHomeGridTest {
    private StubBox box;
    private StubServer server;
    /**
     * The shared singleton; tearDown disconnects it because it outlives the test.
     */
    private RemoteConnectionManager manager;
    private ActivityController<FSMain> controller;

    @Before
    public void setUp() throws Exception {
        box = StubBox.start(4545);
        server = StubServer.start(0);
        System.setProperty(AppConfig.HOST_SETTING, server.host());
        // Unlike the box and the server, the manager is not created per test: getInstance returns
        // the shared instance.
        manager = RemoteConnectionManager.getInstance();
    }

    @After
    public void tearDown() {
        manager.disconnect();
        // Only tests that launch the app set the controller, so it may still be null here.
        if (controller != null) {
            controller.destroy();
        }
        System.clearProperty(AppConfig.HOST_SETTING);
        server.stop();
    }

    @Test
    public void aSavedBoxPickedFromTheHomeGridConnectsAndShowsTheVideo() throws Exception {
        DeviceRecord saved = manager.getConnectedDevice();
        saved.addDevice(manager.createToyfxDevice("127.0.0.1"));
        saved.save();
        // The grid lists effects only for a signed-in user, so the token must be saved before
        // launch.
        logIn();
        controller = AppStart.launch();
        FSMain main = controller.get();
        View[] sendButton = new View[1];
        // The one-element array carries the view found inside the lambda out to the test; the wait
        // ends on the first visible send button.
        await(() -> (sendButton[0] = find(main.getWindow().getDecorView(), R.id.iv_display_box)) != null);
        // Walks up from the send button to the first ancestor that contains a title, which is
        // taken as the grid item, so the expected title belongs to the same item.
        View item = (View) sendButton[0].getParent();
        while (item.findViewById(R.id.tv_video_title) == null) {
            item = (View) item.getParent();
        }
        String title = ((TextView) item.findViewById(R.id.tv_video_title)).getText().toString();

        // Not yet connected, so the tap opens the device picker instead of sending.
        sendButton[0].performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ListView devices = picker.getListView();
        assertEquals("127.0.0.1", devices.getAdapter().getItem(0));
        assertFalse(manager.isConnected());
        // Picking the first entry starts the connection, which completes asynchronously.
        shadowOf(devices).performItemClick(0);
        await(manager::isConnected);

        // Connected now, so the same button sends a display command for its item.
        sendButton[0].performClick();
        await(() -> box.commands().size() == 1);
        RemoteCommand command = CommandSerializer.getInstance().fromJson(box.commands().get(0), RemoteCommand.class);
        assertEquals("remote_command_action_display", command.action);
        assertNotNull(command.header.effort);
        assertEquals(title, command.header.effort.title);
        // The command's effort must carry the item's title and a positive id.
        assertTrue(command.header.effort.id > 0);
        // After sending, the app opens the remote control screen.
        assertEquals(RemoteControlActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onANewInstallThePickersDeviceListLeadsToAddingTheBox() throws Exception {
        logIn();
        controller = AppStart.launch();
        FSMain main = controller.get();
        View[] sendButton = new View[1];
        await(() -> (sendButton[0] = find(main.getWindow().getDecorView(), R.id.iv_display_box)) != null);
        sendButton[0].performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // On a new install no device is saved, so the picker's list is empty.
        assertEquals(0, picker.getListView().getAdapter().getCount());
        // The neutral button leads to the scan screen, whose next button opens the address input.
        picker.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        FragmentManager pages = MainFragment.getInstance().getChildFragmentManager();
        pages.findFragmentByTag(RemoteScanFragment.class.getSimpleName()).getView()
                .findViewById(R.id.remote_scan_next).performClick();
        ShadowLooper.idleMainLooper();
        RemoteInputFragment input = (RemoteInputFragment) pages.findFragmentByTag(RemoteInputFragment.class.getSimpleName());

        // Blank input only shows the empty-input toast, and no client is created.
        input.inputEditText.setText("   ");
        input.getView().findViewById(R.id.remote_input_send).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.remote_input_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(manager.hasClient());
        input.inputEditText.setText("127.0.0.1");
        input.getView().findViewById(R.id.remote_input_send).performClick();
        // A real address connects, and the connection saves the box to the device record.
        await(manager::isConnected);
        assertEquals("127.0.0.1", DeviceRecord.load().getDevices().get(0).ip);

        sendButton[0].performClick();
        await(() -> box.commands().size() == 1);
        assertEquals("remote_command_action_display",
                CommandSerializer.getInstance().fromJson(box.commands().get(0), RemoteCommand.class).action);
    }

    /**
     * From an effect's detail, a screen of its own over the stopped main screen, the picker's
     * device list button opens the main screen again: it comes back with the scan screen on top.
     */
    @Test
    public void theDetailsPickersDeviceListShowsTheScanScreen() throws Exception {
        logIn();
        controller = AppStart.launch();
        FSMain main = controller.get();
        View[] title = new View[1];
        // Waits for the first visible video title and taps it to open the effect's detail screen.
        await(() -> (title[0] = find(main.getWindow().getDecorView(), R.id.tv_video_title)) != null);
        title[0].performClick();
        // Robolectric only records the started intent, so the detail activity is built and set up
        // from it here.
        ActivityController<TFXVideoDetailsActivity> detail = Robolectric.buildActivity(TFXVideoDetailsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        // The main screen is stopped, as it would be under the detail screen.
        controller.pause().stop();
        detail.get().findViewById(R.id.iv_display_box).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(detail.get()).getNextStartedActivity();
        assertEquals(FSMain.class.getName(), opened.getComponent().getClassName());
        // FSMain is single in its task: the detail above it closes and FSMain takes the intent.
        detail.pause().stop().destroy();
        // Hands the intent to the stopped main screen and brings it back, so it must show the scan
        // screen.
        controller.newIntent(opened).restart().resume();
        ShadowLooper.idleMainLooper();
        assertNotNull(find(main.getWindow().getDecorView(), R.id.remote_scan_next));
    }

    /** The home grid lists a signed-in user's effects: a QQ sign-in's token is kept. */
    private static void logIn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The callback stores the body on success or the message on error, so the wait ends either
        // way; parsing an error message would then fail.
        String[] body = new String[1];
        new LoginQQAction(context, new RequestCallback() {
            public void onResult(Object result, int requestId) { body[0] = (String) result; }
            public void onComplete(int requestId) { }
            public void onError(int requestId, String message) { body[0] = message; }
        }, 1, "openid-grid", "token").execute();
        await(() -> body[0] != null);
        // Expects JSON with access_token, token_type and expires_in, which are saved as the
        // signed-in token.
        JSONObject token = new JSONObject(body[0]);
        FileUtils.saveToken(context, token.getString("access_token"), token.getString("token_type"), token.getInt("expires_in"));
    }

    private static View find(View view, int id) {
        // Depth-first and returns the first match; a view matches only if it has the id and is
        // shown, so hidden copies are skipped.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void await(BooleanSupplier done) throws Exception {
        // Ten seconds; idleFor also moves the looper's clock forward 10 ms per try, so work posted
        // with a delay can run.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
