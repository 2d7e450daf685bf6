/*
 * Opens the video and gif full-screen players on a DataBean whose display URL points at a
 * StubServer. Each player downloads that file to its cache and plays it. The tests also drive the
 * brightness bar, the flip, reset and close buttons. waitFor bridges the background downloads and
 * the Robolectric main looper: it advances the looper's clock and sleeps in real time until a
 * condition holds. setUp and tearDown set and clear AppConfig's host around each test.
 */
package com.drarario.daily.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;

import com.drarario.daily.R;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.logic.download.gif.DownloadManager;
import com.drarario.daily.logic.download.video.VideoDownloader;
import com.drarario.daily.models.entity.TFXVideoList;
import com.drarario.daily.view.VideoZoomView;
import com.google.gson.Gson;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.StubServer;

/**
 * The full-screen players: each downloads the effect's display file to the cache and plays it,
 * and its controls act (brightness, flip, reset, close).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty(AppConfig.HOST_SETTING, server.host());
    }

    @After
    public void tearDown() {
        System.clearProperty(AppConfig.HOST_SETTING);
        server.stop();
    }

    private TFXVideoList.DataBean effect(int id, String type, String display) {
        return new Gson().fromJson("{\"ID\":" + id + ",\"type\":\"" + type + "\",\"title\":\"effect " + id
                + "\",\"display\":\"http://" + server.host() + "/api/files/" + display + "\"}", TFXVideoList.DataBean.class);
    }

    /** The extras Navigator gives a player opened from the home grid. */
    private static Intent player(String key, TFXVideoList.DataBean item) {
        Intent intent = new Intent();
        intent.putExtra(key, item);
        // The "from_source" extra is the fixed value "TFXHomeFragment", whatever the key.
        intent.putExtra("from_source", "TFXHomeFragment");
        return intent;
    }

    /**
     * Polls up to 1000 times, each round advancing the main looper's clock 10 ms and sleeping 10
     * ms, so a download finishing on another thread can post its result and have it run. The whole
     * wait lasts about ten seconds, and a last idle runs any leftover work before the assertion.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void theVideoPlayerPlaysTheDownloadedDisplayAndItsControlsAct() throws Exception {
        TFXVideoList.DataBean item = effect(2, "video", "display2.mp4");
        // The cache path is taken before the player opens, so the wait below can check both that
        // the download landed there and that the player's url names that file.
        File cached = VideoDownloader.getInstance().getCachedFile(item.getDisplay());
        // Robolectric's MediaPlayer needs media info for a data source; every source here gets a
        // 3000 ms duration and no preparation delay, so playback can reach the playing state.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ActivityController<PlayVideoActivity2> controller = Robolectric.buildActivity(PlayVideoActivity2.class,
                player(PlayVideoActivity2.PLAY_VIDEO_EXTRA, item)).setup();
        PlayVideoActivity2 activity = controller.get();
        VideoZoomView videoPlayer = (VideoZoomView) activity.findViewById(R.id.video_player);
        waitFor(() -> cached.exists() && videoPlayer.url.endsWith(cached.getName())
                && videoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING);
        // a window over the player pauses it without stopping it, and it plays again when back
        controller.pause();
        assertTrue(videoPlayer.currentState != JCVideoPlayer.CURRENT_STATE_PLAYING);
        controller.resume();
        waitFor(() -> videoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING);

        ((SeekBar) activity.findViewById(R.id.brightness_seek_bar)).setProgress(40);
        // The test expects progress 40 to set the window's screenBrightness to 0.4.
        assertEquals(0.4f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.right_bar_box).getVisibility());
        activity.findViewById(R.id.vertical_view).performClick();
        // A non-null animation shows that the flip button started an animation on the player.
        assertNotNull(videoPlayer.getAnimation());
        activity.findViewById(R.id.close_gif_iv).performClick();
        assertTrue(activity.isFinishing());
        // The controller is taken through pause, stop and destroy so the activity's lifecycle ends
        // after the close.
        controller.pause().stop().destroy();
    }

    @Test
    public void theGifPlayerShowsTheDownloadedGifAndItsControlsAct() throws Exception {
        TFXVideoList.DataBean item = effect(1, "gif", "display1.gif");
        PlayGifActivity2 activity = Robolectric.buildActivity(PlayGifActivity2.class,
                player(PlayGifActivity2.PLAY_GIF_EXTRA, item)).setup().get();
        // The drawable becomes a GifDrawable only once the downloaded file has been loaded into
        // the view.
        waitFor(() -> activity.gifView.getDrawable() instanceof pl.droidsonroids.gif.GifDrawable);
        assertTrue(((pl.droidsonroids.gif.GifDrawable) activity.gifView.getDrawable()).isPlaying());
        // gifPath equal to DownloadManager's local path shows the gif was read from that manager's
        // download location.
        assertEquals(DownloadManager.getInstance().getLocalPath(item.getDisplay()), activity.gifPath);

        ((SeekBar) activity.findViewById(R.id.brightness_seek_bar)).setProgress(40);
        assertEquals(0.4f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        activity.findViewById(R.id.horizontal_view).performClick();
        assertNotNull(activity.gifView.getAnimation());
        activity.findViewById(R.id.reset_view).performClick();
        // After the horizontal flip, reset is expected to bring the zoom back to 1.
        assertEquals(1f, activity.gifView.getCurrentZoom(), 0.001f);
        activity.findViewById(R.id.close_gif_iv).performClick();
        assertTrue(activity.isFinishing());
    }
}
