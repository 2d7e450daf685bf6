/*
 * Plays one video full screen in landscape, with the source taken from intent extras. When the
 * caller is VideoContentActivity, a local file is played; otherwise the display URL of an Effort
 * is mapped to a cached file, or downloaded first. onResume starts playback through playVideo, and
 * onPause and onDestroy release every JCVideoPlayer. The three seek bars share one listener and
 * are told apart by view id; they set zoom, volume and window brightness, and each shows its icon
 * and percentage. Control visibility follows a countdown that restarts at 5 and is driven by a
 * delayed message to PlayVideoAutoHideHandler.
 */
package com.drarario.daily.ui.user;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import com.drarario.daily.animation.Rotate3dAnimation;
import com.drarario.daily.api.toyfx.model.Effort;
import com.drarario.daily.logic.download.DownloadCache;
import com.drarario.daily.logic.download.video.VideoDownloader;
import com.drarario.daily.logic.cache2.FontUtils;
import com.drarario.daily.ui.ViewTransformManager;
import com.drarario.daily.ui.video.VideoContentActivity;
import com.drarario.daily.view.VideoZoomView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;
import java.util.HashMap;

public class PlayVideoActivity extends BaseFragmentActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, CacheListener {

	/**
	 * Bundle key for the serialized Effort. PlayVideoActivity2 declares the same string for its
	 * own extra.
	 */
	public static final String PLAY_VIDEO_EXTRA = "play_video";

	private VideoZoomView videoPlayer;

	private LinearLayout volumeSeekBarBox;
	private SeekBar volumeSeekBar;
	private LinearLayout brightnessSeekBarBox;
	private SeekBar brightnessSeekBar;
	private LinearLayout progressSeekBarBox;
	private SeekBar progressSeekBar;

	private ImageView closeGifIv;
	private LinearLayout indicatorBox;
	private ImageView indicatorIcon;
	private TextView progressDataText;
	private ProgressBar loadingBar;

	/**
	 * Package-private, unlike the other views, so classes in this package can reach it. Its
	 * typeface is set in initViews.
	 */
	TextView downloadDataText;

	private LinearLayout viewBox;
	private LinearLayout rightBarBox;

	private ImageView resetView, verticalView, horizontalView;

	/**
	 * Used only to post the delayed cache-sync runnable from playFile.
	 */
	private Handler handler = new Handler();

	private String videoUrl = "";
	private File localFile = null;
	private String fromSource = "";
	/**
	 * True when from_source names VideoContentActivity. In that case local_file is played as is,
	 * and the download cache is neither consulted nor marked.
	 */
	private boolean fromVideoContent = false;

	private Effort effort;

	private AudioManager audioManager;
	private int volumeLevel, maxVolume;
	private float zoomScale;
	private Matrix matrix = new Matrix();
	private Window window;
	private WindowManager.LayoutParams windowParams;

	/**
	 * A single flip state shared by the vertical and horizontal buttons. A press on either one
	 * decides whether the next rotation runs 0→180 or 180→360.
	 */
	private boolean flipped = false;

	/**
	 * Set in onDestroy. It is package-private, so other classes in this package can check it.
	 */
	boolean isDestroyed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		applyFullScreen();
		Bundle bundle = this.getIntent().getExtras();
		this.localFile = (File) bundle.getSerializable("local_file");
		this.fromSource = (String) bundle.getSerializable("from_source");
		this.effort = (Effort) bundle.getSerializable(PLAY_VIDEO_EXTRA);

		// Requires the from_source extra, because equals is called on it.
		this.fromVideoContent = this.fromSource.equals(VideoContentActivity.class.getSimpleName());

		// 强制为横屏
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		this.setContentView(R.layout.activity_play_video);
		// Order matters here. initViews registers the seek bar listeners before
		// initVolumeAndBrightness sets their starting values, so those setProgress calls can run
		// onProgressChanged and show the controls. setControlsVisible(false) comes last to hide
		// them again.
		this.initViews();
		this.initVolumeAndBrightness();
		this.setControlsVisible(false);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Cancels any pending auto-hide message and starts a fresh countdown each time the
		// activity becomes visible.
		this.restartAutoHide();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume. onPause releases all players, so coming back sets up playback
		// again.
		this.playVideo();
	}

	private void initViews() {
		this.videoPlayer = (VideoZoomView) findViewById(R.id.video_player);
		this.videoPlayer.setLoop(true);

		this.volumeSeekBarBox = (LinearLayout) findViewById(R.id.volume_seek_bar_box);
		this.volumeSeekBar = (SeekBar) findViewById(R.id.volume_seek_bar);
		this.brightnessSeekBarBox = (LinearLayout) findViewById(R.id.brightness_seek_bar_box);
		this.brightnessSeekBar = (SeekBar) findViewById(R.id.brightness_seek_bar);
		this.progressSeekBarBox = (LinearLayout) findViewById(R.id.progress_seek_bar_box);
		this.progressSeekBar = (SeekBar) findViewById(R.id.progress_seek_bar);

		this.closeGifIv = (ImageView) findViewById(R.id.close_gif_iv);
		this.indicatorBox = (LinearLayout) findViewById(R.id.show_brightness_or_progress_data_box);
		this.indicatorIcon = (ImageView) findViewById(R.id.show_brightness_or_progress_iv);
		this.progressDataText = (TextView) findViewById(R.id.progress_data_tv);
		this.loadingBar = (ProgressBar) findViewById(R.id.play_loading);
		this.loadingBar.setVisibility(View.GONE);
		this.downloadDataText = (TextView) findViewById(R.id.download_data_tv);
		this.resetView = (ImageView) findViewById(R.id.reset_view);
		this.viewBox = (LinearLayout) findViewById(R.id.view_box);
		this.rightBarBox = (LinearLayout) findViewById(R.id.right_bar_box);
		this.verticalView = (ImageView) findViewById(R.id.vertical_view);
		this.horizontalView = (ImageView) findViewById(R.id.horizontal_view);

		View tfxIndicatorIcon = findViewById(R.id.ic_toyfx_player_logo_imageview);
		ViewTransformManager.getInstance().applyScale(tfxIndicatorIcon);

		FontUtils.applyTypeface(context, downloadDataText, "fonts/optima_bold.ttf");

		this.brightnessSeekBar.setOnSeekBarChangeListener(this);
		this.progressSeekBar.setOnSeekBarChangeListener(this);
		this.volumeSeekBar.setOnSeekBarChangeListener(this);

		this.closeGifIv.setOnClickListener(this);
		this.verticalView.setOnClickListener(this);
		this.horizontalView.setOnClickListener(this);
		this.setListeners();
	}

	private void initVolumeAndBrightness() {
		this.window = getWindow();
		this.windowParams = window.getAttributes();

		// Starting values: brightness 100 maps to screenBrightness 1.0, and zoom 50 maps to scale
		// 1.0 in adjustZoom.
		this.brightnessSeekBar.setProgress(100);
		this.progressSeekBar.setProgress(50);

		this.audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		this.maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// The volume bar counts raw stream steps from 0 to maxVolume and starts at half. A maximum
		// of 15 gives 7 through integer division.
		this.volumeSeekBar.setMax(this.maxVolume);
		this.volumeLevel = this.maxVolume / 2;
		this.volumeSeekBar.setProgress(this.volumeLevel);
	}

	private void setListeners() {
		// Touch and reset handling live in separate classes, each of which receives this activity.
		this.videoPlayer.setOnTouchViewListener(new PlayVideoZoomTouchListener(this));
		this.resetView.setOnClickListener(new PlayVideoResetClickListener(this));
	}

	private void playVideo() {
		// Three outcomes: a local file, a cached download or a fresh download. With no Effort, or
		// no display URL, nothing plays.
		if (this.fromVideoContent) {
			this.playFile(this.localFile);
		} else if (this.effort != null) {
			if (this.effort.display != null) {
				File tempFile = VideoDownloader.getInstance().getCachedFile(this.effort.display);
				// Both a null lookup and a cached file that no longer exists on disk fall back to
				// downloading.
				if (tempFile == null || !tempFile.exists()) {
					this.downloadAndPlay();
				} else {
					this.playFile(tempFile);
				}
			}
		}
	}

	/**
	 * Package-private, so other classes in this package can call it. It marks the file as recently
	 * used unless it came from VideoContentActivity, loads it as a file URI with an empty header
	 * map and the Effort title (empty if there is no Effort), then starts playback.
	 */
	final void playFile(File tempFile) {
		if (!this.fromVideoContent) {
			DownloadCache.getInstance().markAccessed(tempFile.getAbsolutePath());
		}
		HashMap<String, String> headers = new HashMap<String, String>();
		this.videoPlayer.setUp(Uri.fromFile(tempFile).toString(), headers, this.effort == null ? "" : this.effort.title);
		this.videoPlayer.requestStartPlay();
		if (!this.fromVideoContent) {
			// One second later, a PlayVideoCacheSyncRunnable is posted for the same file. Local
			// files skip this step.
			this.handler.postDelayed(new PlayVideoCacheSyncRunnable(this, tempFile), 1000);
		}
	}

	@Override
	public void onCacheAvailable(File fiel, String url, int percentsAvailable) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Any change on any bar shows the controls, and setControlsVisible resets the countdown to
		// 5.
		this.setControlsVisible(true);
		switch (seekBar.getId()) {
		case R.id.progress_seek_bar:
			this.adjustZoom(progress);

			break;
		case R.id.volume_seek_bar:
			this.adjustVolume(progress);
			break;
		case R.id.brightness_seek_bar:
			this.adjustBrightness(progress);
			break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		this.showIndicatorBox(true);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		this.showIndicatorBox(false);
		// The timer restarts only if hideCountdown has dropped below 5 since its last reset.
		if (this.hideCountdown < 5) {
			this.restartAutoHide();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releases the player. onResume's playVideo sets it up again.
		JCVideoPlayer.releaseAllVideos();
	}

	@Override
	public void onWindowFocusChanged(boolean focus) {
		super.onWindowFocusChanged(focus);
		if (focus) {
			// Full screen is applied again whenever the window regains focus.
			this.applyFullScreen();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isDestroyed = true;
		JCVideoPlayer.releaseAllVideos();
	}

	/**
	 * Every call, whether showing or hiding, records the state in controlsShown and resets
	 * hideCountdown to 5.
	 */
	final void setControlsVisible(boolean visible) {
		this.controlsShown = visible;
		this.closeGifIv.setVisibility(visible ? View.VISIBLE : View.GONE);
		this.rightBarBox.setVisibility(visible ? View.VISIBLE : View.GONE);
		this.viewBox.setVisibility(visible ? View.VISIBLE : View.GONE);
		this.resetHideCountdown();
	}

	private void setCloseIconVisible(boolean visible) {
		this.closeGifIv.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private void showIndicatorBox(boolean show) {
		this.indicatorBox.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	private void scheduleAutoHide() {
		this.resetHideCountdown();
		// Message code 0 is the one restartAutoHide removes before calling this.
		this.autoHideHandler.sendEmptyMessageDelayed(0, 1000);
	}

	private void resetHideCountdown() {
		this.hideCountdown = 5;
	}

	final void restartAutoHide() {
		// Removing the pending message first keeps two delayed ticks from running side by side.
		this.autoHideHandler.removeMessages(0);
		this.scheduleAutoHide();
	}

	boolean controlsShown = false;
	int hideCountdown = 5;
	/**
	 * These field initializers run during construction, before onCreate, so the handler already
	 * exists when onStart calls restartAutoHide.
	 */
	private Handler autoHideHandler = new PlayVideoAutoHideHandler(this);

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.close_gif_iv:
			onBackPressed();
			this.setResult(RESULT_OK);
			break;
		case R.id.vertical_view:
			if (!flipped) {
				rotateVideo(0.0f, 180.0f, true);
				flipped = true;
			} else {
				rotateVideo(180.0f, 360.0f, true);
				flipped = false;
			}
			break;
		case R.id.horizontal_view:
			if (!flipped) {
				rotateVideo(0.0f, 180.0f, false);
				flipped = true;
			} else {
				rotateVideo(180.0f, 360.0f, false);
				flipped = false;
			}
			break;
		}
	}

	private void adjustBrightness(int brightness) {
		this.showIndicatorIcon(1);
		this.progressDataText.setText(brightness + "%");

		// Progress from 0 to 100 becomes 0.0 to 1.0: 100 gives 1.0 and 40 gives 0.4. setAttributes
		// applies the value to this window only.
		windowParams.screenBrightness = brightness / 100f;
		this.window.setAttributes(windowParams);
	}

	private void adjustZoom(int value) {
		this.showIndicatorIcon(2);
		this.progressDataText.setText(value + "%");
		// Piecewise scale with 50 as 1.0. Below 50 each step adds 0.01 (0→0.5, 25→0.75); above 50
		// each step adds 0.02 (75→1.5, 100→2.0).
		if (value <= 50) {
			this.zoomScale = (value + 50f) / 100;
		} else {
			this.zoomScale = ((value - 50) * 2 + 100f) / 100;
		}
		// setScale replaces any earlier transform in the matrix and pivots on the view's center,
		// so the picture stays centered.
		this.matrix.setScale(this.zoomScale, this.zoomScale, this.videoPlayer.getWidth() / 2f, this.videoPlayer.getHeight() / 2f);
		this.videoPlayer.setMatrix(this.matrix);
	}

	private void adjustVolume(int index) {
		this.showIndicatorIcon(3);
		// The shown percent uses integer arithmetic: index 7 of 15 gives 700/15 = 46. The player
		// still receives the raw index.
		this.volumeLevel = index * 100 / this.maxVolume;
		this.progressDataText.setText(volumeLevel + "%");
		this.videoPlayer.setVolume(index);
	}

	/**
	 * Type codes: 1 brightness, 2 zoom, 3 volume. Any other code leaves the icon as it was.
	 */
	private void showIndicatorIcon(int type) {
		switch (type) {
		case 1:
			this.indicatorIcon.setImageResource(R.drawable.brightness_white_icon);
			break;
		case 2:
			this.indicatorIcon.setImageResource(R.drawable.seek_bar_zoom_icon);
			break;
		case 3:
			this.indicatorIcon.setImageResource(R.drawable.volume_white_icon);
			break;
		}
	}

	private void downloadAndPlay() {
		// Passes the display URL and the effort id. The callback gets this activity so it can act
		// on it once the download finishes.
		VideoDownloader.getInstance().download(this.effort.display, this.effort.id, new PlayVideoDownloadCallback(this));
	}

	final void resetMatrix() {
		if (this.videoPlayer != null) {
			// Matrix.set(null) resets the matrix to identity, which undoes any zoom from
			// adjustZoom.
			matrix.set(null);
			videoPlayer.setMatrix(matrix); // 重置矩阵
			videoPlayer.invalidate();
		}
	}

	private void rotateVideo(float fromDegrees, float toDegrees, boolean isClockwise) {
		float centerX = this.videoPlayer.getWidth() / 2f;
		float centerY = this.videoPlayer.getHeight() / 2f;

		Rotate3dAnimation rotation = new Rotate3dAnimation(this, fromDegrees, toDegrees, centerX, centerY, 1.0f, true, isClockwise);
		// With zero duration the view jumps straight to the end angle. setFillAfter keeps that
		// angle afterwards, so the next press starts from it.
		rotation.setDuration(0);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		this.videoPlayer.startAnimation(rotation);
	}
}
