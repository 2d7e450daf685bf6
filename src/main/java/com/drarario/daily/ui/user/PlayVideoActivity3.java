/*
 * Plays one video full-screen in landscape: either a file passed in the intent, or the cached
 * download for a SearchList.DataBean's display URL, which is downloaded first when no cached copy
 * exists. onResume loads and starts the video, and onPause and onDestroy release all players, so
 * playback restarts each time the activity comes back. Three seek bars drive screen brightness, a
 * zoom matrix on the player and the volume, and every change also shows the controls. A Handler
 * ticks once a second and hides the controls after five ticks. Two buttons flip the player 180
 * degrees in 3D and share one flipped flag.
 */
package com.drarario.daily.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.danikula.videocache.CacheListener;
import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.R;
import com.drarario.daily.logic.cache2.FontUtils;
import com.drarario.daily.logic.download.DownloadCache;
import com.drarario.daily.logic.download.video.VideoDownloader;
import com.drarario.daily.models.entity.SearchList;
import com.drarario.daily.ui.ViewTransformManager;
import com.drarario.daily.ui.video.VideoContentActivity;
import com.drarario.daily.animation.Rotate3dAnimation;
import com.drarario.daily.view.VideoZoomView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;
import java.util.HashMap;

public class PlayVideoActivity3 extends BaseFragmentActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        CacheListener {

    /**
     * Extras key for the SearchList.DataBean to play; the extras also carry "local_file" and
     * "from_source".
     */
    public static final String PLAY_VIDEO_KEY = "play_video";
    private VideoZoomView videoPlayer;
    private LinearLayout volumeSeekBarBox, brightnessSeekBarBox, progressSeekBarBox, brightnessOrProgressBox, rightBarBox, viewBox;
    private ProgressBar loadingProgressBar;
    private ImageView closeGifIv, brightnessOrProgressIv, resetViewIv, horizontalViewIv, verticalViewIv;
    private TextView progressDataTv;
    TextView downloadDataTv;
    private SeekBar volumeSeekBar, brightnessSeekBar, progressSeekBar;
    private Window window;
    private int maxVolume, currentVolumePercent;
    private WindowManager.LayoutParams windowLayoutParams;
    /**
     * Holds the zoom scale computed in setProgressPreview, not a screen brightness.
     */
    private float brightnessValue;
    private AudioManager audioManager;
    private Handler handler = new Handler();
    private String localPath = "";
    private File localFile = null;
    private String fromSource = "";
    private boolean fromVideoContent = false;
    /**
     * Set in onDestroy; it ends the hide-timer loop and stops a finished download from starting
     * playback.
     */
    boolean destroyed;
    private Matrix matrix = new Matrix();
    private SearchList.DataBean videoData;
    /**
     * Shared by both flip buttons, so after a horizontal flip the vertical button rotates from 180
     * to 360 rather than flipping again from 0.
     */
    private boolean flipped = false;

    boolean controlsVisible = false;
    /**
     * Ticks left before the controls hide. Every setControlsVisible call resets it to 5, and
     * hideHandler counts it down only while controlsVisible is true.
     */
    int hideCountdown = 5;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        Bundle bundle = getIntent().getExtras();
        localFile = (File) bundle.getSerializable("local_file");
        fromSource = (String) bundle.getSerializable("from_source");
        videoData = (SearchList.DataBean) bundle.getSerializable(PLAY_VIDEO_KEY);
        // When started from VideoContentActivity, the "local_file" extra is played directly and
        // the download cache is not touched.
        fromVideoContent = fromSource.equals(VideoContentActivity.class.getSimpleName());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_play_video);
        initViews();
        initWindow();
        // Runs after initWindow because the setProgress calls there notify onProgressChanged,
        // which shows the controls; this call hides them again so the player opens without them.
        setControlsVisible(false);
    }


    private void initViews() {
        videoPlayer = (VideoZoomView) findViewById(R.id.video_player);
        videoPlayer.setLoop(true);
        volumeSeekBarBox = (LinearLayout) findViewById(R.id.volume_seek_bar_box);
        volumeSeekBar = (SeekBar) findViewById(R.id.volume_seek_bar);
        brightnessSeekBarBox = (LinearLayout) findViewById(R.id.brightness_seek_bar_box);
        brightnessSeekBar = (SeekBar) findViewById(R.id.brightness_seek_bar);
        progressSeekBarBox = (LinearLayout) findViewById(R.id.progress_seek_bar_box);
        progressSeekBar = (SeekBar) findViewById(R.id.progress_seek_bar);
        closeGifIv = (ImageView) findViewById(R.id.close_gif_iv);
        brightnessOrProgressBox = (LinearLayout) findViewById(R.id.show_brightness_or_progress_data_box);
        brightnessOrProgressIv = (ImageView) findViewById(R.id.show_brightness_or_progress_iv);
        progressDataTv = (TextView) findViewById(R.id.progress_data_tv);
        loadingProgressBar = (ProgressBar) findViewById(R.id.play_loading);
        loadingProgressBar.setVisibility(View.GONE);
        downloadDataTv = (TextView) findViewById(R.id.download_data_tv);
        resetViewIv = (ImageView) findViewById(R.id.reset_view);
        viewBox = (LinearLayout) findViewById(R.id.view_box);
        rightBarBox = (LinearLayout) findViewById(R.id.right_bar_box);
        verticalViewIv = (ImageView) findViewById(R.id.vertical_view);
        horizontalViewIv = (ImageView) findViewById(R.id.horizontal_view);


        View rightLogo = findViewById(R.id.ic_toyfx_player_logo_imageview);
        ViewTransformManager.getInstance().applyScale(rightLogo);


        FontUtils.applyTypeface(mContext, downloadDataTv, "fonts/optima_bold.ttf");


        // Listeners are attached before initWindow sets the starting progress, so those starting
        // values pass through setBrightness, setProgressPreview and setVolume.
        brightnessSeekBar.setOnSeekBarChangeListener(this);
        progressSeekBar.setOnSeekBarChangeListener(this);
        volumeSeekBar.setOnSeekBarChangeListener(this);
        closeGifIv.setOnClickListener(this);
        verticalViewIv.setOnClickListener(this);
        horizontalViewIv.setOnClickListener(this);
        bindListeners();

    }

    private void initWindow() {
        // window and windowLayoutParams must be set before any seek bar moves, because
        // setBrightness writes through them.
        window = getWindow();
        windowLayoutParams = window.getAttributes();
        // Starting values: 100 gives full brightness (1.0), 50 gives zoom scale 1.0, and volume
        // starts at half the stream maximum, e.g. 7 of 15.
        brightnessSeekBar.setProgress(100);
        progressSeekBar.setProgress(50);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumeSeekBar.setMax(maxVolume);
        currentVolumePercent = maxVolume / 2;
        volumeSeekBar.setProgress(currentVolumePercent);
    }

    private void bindListeners() {

        videoPlayer.setOnTouchViewListener(new VideoZoomView.OnTouchViewListener() {
            @Override
            public void onSingleTap() {
                // A single tap toggles the controls; double taps do nothing here.
                setControlsVisible(!controlsVisible);
            }

            @Override
            public void onDoubleTap(boolean bigger) {

            }
        });
        resetViewIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetMatrix();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // restartHideTimer clears pending ticks first, so returning to the activity does not start
        // a second once-a-second chain.
        restartHideTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadVideo();
    }

    private void loadVideo() {
        // Nothing plays when the video is not from VideoContentActivity and either videoData or
        // its display URL is null.
        if (fromVideoContent) {
            playLocalFile(localFile);
        } else {
            if (videoData != null && videoData.getDisplay() != null) {
                File videoFile = VideoDownloader.getInstance().getCachedFile(videoData.getDisplay());
                // A cache entry whose file is missing on disk is handled like no entry and
                // downloaded again.
                if (videoFile == null || !videoFile.exists()) {
                    downloadVideo();
                } else {
                    playLocalFile(videoFile);
                }
            }
        }
    }


    private void playLocalFile(File playFile) {
        if (!fromVideoContent) {
            // Only files from the download cache are marked as accessed; a file passed in from
            // VideoContentActivity is not tracked there.
            DownloadCache.getInstance().markAccessed(playFile.getAbsolutePath());
        }
        HashMap<String, String> headers = new HashMap<>();
        videoPlayer.setUp(Uri.fromFile(playFile).toString(), headers, videoData == null ? "" : videoData.getTitle());
        videoPlayer.requestStartPlay();
        if (!fromVideoContent) {
            // PlayFileTask is posted one second after playback is requested, and only for cached
            // or downloaded files.
            handler.postDelayed(new PlayFileTask(this, playFile), 1000L);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Any seek bar change, including a programmatic setProgress, shows the controls and resets
        // the countdown to 5.
        setControlsVisible(true);
        switch (seekBar.getId()) {
            case R.id.brightness_seek_bar:
                setBrightness(progress);
                break;
            case R.id.progress_seek_bar:
                setProgressPreview(progress);
                break;
            case R.id.volume_seek_bar:
                setVolume(progress);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        showBrightnessBox(true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        showBrightnessBox(false);
        // The countdown is below 5 only if a tick has run since the last reset; restarting then
        // gives a full five ticks after the finger lifts.
        if (hideCountdown < 5) {
            restartHideTimer();
        }
    }


    private void setControlsVisible(boolean visible) {
        controlsVisible = visible;
        closeGifIv.setVisibility(visible ? View.VISIBLE : View.GONE);
        rightBarBox.setVisibility(visible ? View.VISIBLE : View.GONE);
        viewBox.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Hiding resets the counter as well, and that does no harm because the counter only drops
        // while the controls are visible.
        resetHideCounter();
    }

    private void setCloseVisible(boolean visible) {
        closeGifIv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showBrightnessBox(boolean show) {
        brightnessOrProgressBox.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // Ticks once a second and hides the controls when the countdown runs out
    private Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Ends the tick chain for good once the activity is destroyed.
            if (destroyed) {
                return;
            }
            if (controlsVisible) {
                hideCountdown--;
                if (hideCountdown == 0) {
                    setControlsVisible(false);
                }
            }
            // Posts itself again every second for the activity's lifetime, even while the controls
            // are hidden, so counting resumes as soon as they reappear.
            sendEmptyMessageDelayed(0, 1000L);
        }
    };

    private void startHideTimer() {
        // Pending ticks are not cleared here; the only caller is restartHideTimer, which removes
        // them first so two chains never run side by side.
        resetHideCounter();
        hideHandler.sendEmptyMessageDelayed(0x00, 1000);
    }

    private void resetHideCounter() {
        hideCountdown = 5;
    }

    final void restartHideTimer() {
        hideHandler.removeMessages(0);
        startHideTimer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_gif_iv:
                onBackPressed();
                setResult(Activity.RESULT_OK);
                break;
            case R.id.horizontal_view:
                if (!flipped) {
                    // The first tap of either flip button rotates 0 to 180 degrees and the next
                    // rotates 180 to 360, back to the start; the last argument differs between the
                    // horizontal and vertical buttons.
                    rotateView(0f, 180f, false);
                    flipped = true;
                } else {
                    rotateView(180f, 360f, false);
                    flipped = false;
                }
                break;
            case R.id.vertical_view:
                if (!flipped) {
                    rotateView(0f, 180f, true);
                    flipped = true;
                } else {
                    rotateView(180f, 360f, true);
                    flipped = false;
                }
                break;
        }
    }

    private void setBrightness(int progress) {
        setIndicatorIcon(1);
        progressDataTv.setText(progress + "%");
        // Maps progress 0..100 onto the window's 0.0..1.0 brightness; e.g. 40 becomes 0.4 and the
        // label shows "40%".
        windowLayoutParams.screenBrightness = progress / 100f;
        window.setAttributes(windowLayoutParams);
    }

    private void setProgressPreview(int progress) {
        setIndicatorIcon(2);
        progressDataTv.setText(progress + "%");
        // Piecewise mapping: the lower half covers 0.5x to 1.0x and the upper half covers 1.0x to
        // 2.0x at twice the slope, e.g. 25 gives 0.75, 50 gives 1.0, 75 gives 1.5 and 100 gives
        // 2.0.
        if (progress <= 50) {
            brightnessValue = (progress + 50) / 100f;
        } else {
            brightnessValue = ((progress - 50) * 2 + 100) / 100f;
        }
        // Scales about the player's centre, so zooming keeps the middle of the picture in place.
        matrix.setScale(brightnessValue, brightnessValue, videoPlayer.getWidth() / 2f, videoPlayer.getHeight() / 2f);
        videoPlayer.setMatrix(matrix);
    }


    private void setVolume(int progress) {
        setIndicatorIcon(3);
        // Integer percent of the stream maximum for the label, e.g. progress 7 of 15 gives 700 /
        // 15 = 46%; the player receives the raw progress, not the percent.
        currentVolumePercent = (progress * 100) / maxVolume;
        progressDataTv.setText(currentVolumePercent + "%");
        videoPlayer.setVolume(progress);
    }


    /**
     * 1 is brightness, 2 is zoom and 3 is volume; any other value leaves the icon as it is.
     */
    private void setIndicatorIcon(int flag) {
        switch (flag) {
            case 1:
                brightnessOrProgressIv.setImageResource(R.drawable.brightness_white_icon);
                break;
            case 2:
                brightnessOrProgressIv.setImageResource(R.drawable.seek_bar_zoom_icon);
                break;
            case 3:
                brightnessOrProgressIv.setImageResource(R.drawable.volume_white_icon);
                break;
        }
    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause means onResume must load and start the video again, which it does.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            setFullScreen();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        JCVideoPlayer.releaseAllVideos();
    }


    private void downloadVideo() {
        // The download is keyed by the display URL and the item's ID; its callbacks update the
        // speed label and play the file once it is done.
        VideoDownloader.getInstance().download(videoData.getDisplay(), videoData.getID(), new VideoDownloader.DownLoadThemeListener() {
            @Override
            public void onDownloadStart(String url) {
                downloadDataTv.setVisibility(View.VISIBLE);
                downloadDataTv.setText("0 KB/s");
            }

            @Override
            public void onDownloadProgress(String url, int downLoaded, int max, int speed) {
                downloadDataTv.setText(speed + " KB/s");
            }

            @Override
            public void onDownloadDone(String url, String path) {
                // After onDestroy the finished file is not played and the speed label is left as
                // it is.
                if (destroyed) return;
                downloadDataTv.setVisibility(View.GONE);
                playLocalFile(new File(path));
            }

            @Override
            public void onDownloadCancel(String url) {
            }

            @Override
            public void onDownloadError(int errorType, String errorMsg) {
                // On error the label is hidden and nothing plays; a cancel changes nothing on
                // screen.
                downloadDataTv.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 重置矩阵
     */
    final void resetMatrix() {
        if (videoPlayer != null) {
            // Matrix.set(null) resets the matrix to identity, which undoes any zoom from
            // setProgressPreview.
            matrix.set(null);
            videoPlayer.setMatrix(matrix);
            videoPlayer.invalidate();
        }
    }


    private void rotateView(float fromDegrees, float toDegrees, boolean reverseDirection) {
        // The flip pivots on the player's centre.
        float centerX = videoPlayer.getWidth() / 2.0f;
        float centerY = videoPlayer.getHeight() / 2.0f;

        Rotate3dAnimation rotation = new Rotate3dAnimation(this, fromDegrees,
                toDegrees, centerX, centerY, 1.0f, true, reverseDirection);
        // Zero duration with fillAfter applies the rotation at once and keeps it after the
        // animation ends.
        rotation.setDuration(0);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        videoPlayer.startAnimation(rotation);

    }


}
