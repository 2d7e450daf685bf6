package com.drarario.daily.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.drarario.daily.R;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.logic.download.gif.DownloadManager;
import com.drarario.daily.models.entity.TFXVideoList;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * The preview of one of my effects: the card's play button opens the preview, which downloads the
 * demo and shows it, while the effect's display file is fetched to the cache for use.
 */
@RunWith(RobolectricTestRunner.class)
public class TFXVideoPlayActivityTest {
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

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void thePlayButtonPreviewsTheDemo() throws Exception {
        String files = "http://" + server.host() + "/api/files/";
        TFXVideoList mine = new Gson().fromJson("{\"data\":[{\"ID\":1,\"type\":\"gif\",\"unlock\":true,\"title\":\"Snowfall\","
                + "\"cover\":\"" + files + "cover1.png\",\"display\":\"" + files + "display1.gif\",\"demo\":\"" + files
                + "demo1.gif\",\"author\":{\"name\":\"FX Studio\"}}]}", TFXVideoList.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserUnlockTFXAdapter adapter = new UserUnlockTFXAdapter(host, new GridLayoutHelper(2), 1080);
        adapter.setVideos(mine, true);
        RecyclerView.ViewHolder card = adapter.onCreateViewHolder(null, 0);
        adapter.onBindViewHolder(card, 0);

        card.itemView.findViewById(R.id.iv_play).performClick();
        Intent preview = shadowOf(host).getNextStartedActivity();
        assertEquals(TFXVideoPlayActivity.class.getName(), preview.getComponent().getClassName());
        TFXVideoPlayActivity player = Robolectric.buildActivity(TFXVideoPlayActivity.class, preview).setup().get();
        ImageView gif = (ImageView) player.findViewById(R.id.preview_gif);
        waitFor(() -> gif.getDrawable() instanceof pl.droidsonroids.gif.GifDrawable
                && DownloadManager.getInstance().getLocalPath(files + "display1.gif") != null);
        assertEquals(View.VISIBLE, gif.getVisibility());

        player.findViewById(R.id.close_gif_iv).performClick();
        assertTrue(player.isFinishing());
    }
}
