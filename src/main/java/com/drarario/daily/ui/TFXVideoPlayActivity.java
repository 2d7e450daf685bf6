/*
 * Shows one effect demo from the intent's extras. onCreate reads id, type and demo, then asks
 * VideoDownloader for a cached file. If the file is on disk it plays at once; otherwise a download
 * starts with a callback that holds this activity. showVideo chooses the GIF view or the VideoView
 * by type, and onDestroy stops playback.
 */
package com.drarario.daily.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.R;
import com.drarario.daily.logic.download.video.VideoDownloader;

import java.io.File;
import java.io.IOException;

/**
 * Preview of an effect's demo (extras id, type, demo, display), opened from the user's effects:
 * the demo is downloaded to the cache when it is not there yet, then played (a GIF demo is shown).
 */
public class TFXVideoPlayActivity extends BaseFragmentActivity {

    /** The demo being shown; null once the screen is closed. */
    String currentVideo;
    /**
     * This is the id extra, or 0 when it is missing, and it is handed to the download together
     * with the demo.
     */
    long downloadId;
    private String type;
    TextView downloadDataTv;
    VideoView mVideoPlayer;
    private ImageView gifView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tfx_video_play);
        mVideoPlayer = (VideoView) findViewById(R.id.videoplayer);
        gifView = (ImageView) findViewById(R.id.preview_gif);
        downloadDataTv = (TextView) findViewById(R.id.download_data_tv);
        findViewById(R.id.close_gif_iv).setOnClickListener(new VideoPlayCloseListener(this));

        downloadId = getIntent().getLongExtra("id", 0);
        type = getIntent().getStringExtra("type");
        currentVideo = getIntent().getStringExtra("demo");
        // A null result and a file not yet on disk both lead to the download branch.
        File file = VideoDownloader.getInstance().getCachedFile(currentVideo);
        if (file != null && file.exists()) {
            showVideo(file.getAbsolutePath());
        } else {
            VideoDownloader.getInstance().download(currentVideo, downloadId, new VideoDownloadCallback(this, false));
        }
    }

    final void showVideo(String path) {
        // Comparing from the literal also handles a missing type extra, which plays the path as a
        // video.
        if ("gif".equals(type)) {
            // GifDrawable reads the file when it is built and throws IOException if the file
            // cannot be read; in that case the stack trace is printed and both views are left
            // unchanged.
            try {
                pl.droidsonroids.gif.GifDrawable gifDrawable = new pl.droidsonroids.gif.GifDrawable(path);
                // The VideoView is hidden so the GIF view takes its place.
                mVideoPlayer.setVisibility(View.GONE);
                gifView.setVisibility(View.VISIBLE);
                gifView.setImageDrawable(gifDrawable);
                gifDrawable.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            mVideoPlayer.setVideoPath(path);
            mVideoPlayer.start();
        }
    }

    @Override
    protected void onDestroy() {
        currentVideo = null;
        // stopPlayback releases the VideoView's player before the activity is torn down.
        mVideoPlayer.stopPlayback();
        super.onDestroy();
    }
}
