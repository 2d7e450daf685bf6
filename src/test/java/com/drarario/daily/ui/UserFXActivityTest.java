/*
 * Checks the unlocked-effects list in UserFXActivity and its preview player, against a StubServer
 * started for each test with the host setting pointed at it and a fixed account signed in. An
 * unlock is made directly with UnlockTfxTask before the screen opens, so the list has an entry.
 * The play button's recorded intent is built into TFXVideoPlayActivity. The test then waits until
 * the demo GIF is drawn and DownloadManager holds a local path for the display file.
 */
package com.drarario.daily.ui;

import static com.drarario.daily.ui.EffectsTestSupport.card;
import static com.drarario.daily.ui.EffectsTestSupport.shownTitles;
import static com.drarario.daily.ui.EffectsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.drarario.daily.R;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.logic.download.gif.DownloadManager;
import com.drarario.daily.request.UnlockTfxTask;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * My unlocked effects: an unlocked effect is listed, and its play button previews its demo while
 * the effect's display file is fetched to the cache for use.
 */
@RunWith(RobolectricTestRunner.class)
public class UserFXActivityTest {
    private StubServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty(AppConfig.HOST_SETTING, server.host());
        context = RuntimeEnvironment.getApplication();
        EffectsTestSupport.signIn(context, server, "13900000004");
    }

    @After
    public void tearDown() {
        System.clearProperty(AppConfig.HOST_SETTING);
        server.stop();
    }

    @Test
    public void anUnlockedEffectIsListedAndPreviewsItsDemo() throws Exception {
        final boolean[] unlocked = new boolean[1];
        // Only completion is awaited, and results and errors are ignored; whether the unlock took
        // shows in the list that follows.
        new UnlockTfxTask(context, 1, new RequestCallback() {
            public void onResult(Object result, int requestId) { }
            public void onComplete(int requestId) { unlocked[0] = true; }
            public void onError(int requestId, String message) { }
        }, 1).execute();
        waitFor("the unlock", () -> unlocked[0]);

        Intent mine = new Intent(context, UserFXActivity.class).putExtra("action", UserFXActivity.ACTION_LOCAL_VIDEO);
        UserFXActivity activity = Robolectric.buildActivity(UserFXActivity.class, mine).setup().get();
        waitFor("my effects", () -> !shownTitles(activity.mRecyclerView).isEmpty());
        // After the unlock, Snowfall is the only entry in this account's unlocked list.
        assertEquals(Arrays.asList("Snowfall"), shownTitles(activity.mRecyclerView));

        card(activity.mRecyclerView, "Snowfall").findViewById(R.id.iv_play).performClick();
        // iv_play only records the intent for TFXVideoPlayActivity, so the player is built from
        // it.
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(TFXVideoPlayActivity.class.getName(), preview.getComponent().getClassName());
        TFXVideoPlayActivity player = Robolectric.buildActivity(TFXVideoPlayActivity.class, preview).setup().get();
        ImageView gif = (ImageView) player.findViewById(R.id.preview_gif);
        // The URL must match the one the app downloads, character for character, because
        // getLocalPath looks the cached file up by it.
        String display = "http://" + server.host() + "/api/files/display1.gif";
        // Both must hold: the GIF drawable is on screen, and the download has finished, so a local
        // path exists.
        waitFor("the demo", () -> gif.getDrawable() instanceof pl.droidsonroids.gif.GifDrawable
                && DownloadManager.getInstance().getLocalPath(display) != null);
        assertEquals(View.VISIBLE, gif.getVisibility());
        player.findViewById(R.id.close_gif_iv).performClick();
        // Closing the preview finishes the player activity.
        assertTrue(player.isFinishing());
    }
}
