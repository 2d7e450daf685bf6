/*
 * Shows one GIF full screen in landscape. onCreate reads the intent extras, builds the views
 * (adding a GifTouchImageView in code) and calls loadGif. loadGif shows the GIF from a passed
 * local file, from a path DownloadManager already has for the item, or from a new download whose
 * callback object is built with this activity. Drawables reach the view through runnables posted
 * on uiHandler. The two seek bars set window brightness and zoom, and each change shows the
 * controls and restarts a countdown that hideHandler ticks once a second until it hides them
 * again.
 */
package com.drarario.daily.ui.user;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.R;
import com.drarario.daily.handler.SafeHandler;
import com.drarario.daily.logic.download.gif.DownloadManager;
import com.drarario.daily.logic.cache2.FontUtils;
import com.drarario.daily.models.entity.TFXVideoList;
import com.drarario.daily.ui.video.VideoContentActivity;
import com.drarario.daily.animation.Rotate3dAnimation;
import com.drarario.daily.util.ScreenUtil;
import com.drarario.daily.util.StringUtils;
import com.drarario.daily.view.GifTouchImageView;

public class PlayGifActivity2 extends BaseFragmentActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	/**
	 * Intent extra key for the serializable item; onCreate casts it to TFXVideoList.DataBean.
	 */
	public static final String PLAY_GIF_EXTRA = "play_gif";

	/**
	 * Item from the intent; loadGif uses its display value to look up a local path or to start a
	 * download. Package-private, so classes in this package that are given this activity can reach
	 * it.
	 */
	TFXVideoList.DataBean data;
	/**
	 * GIF file on disk; loadGif fills it from DownloadManager, and showGifFile overwrites it with
	 * the file actually shown.
	 */
	String gifPath;
	private String localFile = null;
	private String fromSource = "";
	private boolean fromVideoContent = false;

	private ViewGroup playGifBox;
	GifTouchImageView gifView;
	private ProgressBar loadingBar;

	private LinearLayout brightnessBox;
	private SeekBar brightnessSeekBar;
	private LinearLayout progressBox;
	private SeekBar progressSeekBar;

	private ImageView closeView;
	private LinearLayout dataBox;
	private ImageView dataIcon;
	private TextView progressDataText;
	TextView downloadDataText;

	private LinearLayout viewBox;
	private LinearLayout rightBarBox;
	private ImageView resetView;
	private ImageView flipVerticalView;
	private ImageView flipHorizontalView;
	/**
	 * One flag shared by both flip buttons; it records only whether the last flip ended at 180
	 * degrees, on either axis.
	 */
	private boolean flipped = false;

	/**
	 * Runs the show, attach and load-failed runnables, each posted with the same 10 ms delay, so
	 * they run in the order they were posted.
	 */
	private Handler uiHandler = new Handler();
	/**
	 * Set in onDestroy; hideHandler checks it before hiding views.
	 */
	boolean destroyed;

	private Window window;
	private WindowManager.LayoutParams windowParams;
	private float brightnessValue;

	boolean controlsVisible = false;
	/**
	 * Ticks left before the controls hide. From 5, with one tick a second, the controls hide about
	 * six seconds after a reset: five ticks count down to 0 and the sixth hides them.
	 */
	int hideCountdown = 5;

	/**
	 * Each message either counts down and posts the next tick a second later, or, at zero, hides
	 * the controls and data box. Hiding goes through setControlsVisible, which sets the count back
	 * to 5 without posting, so the chain ends there.
	 */
	private Handler hideHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (hideCountdown > 0) {
				hideCountdown--;
				sendEmptyMessageDelayed(0, 1000);
			} else if (!destroyed) {
				setControlsVisible(false);
				setDataBoxVisible(false);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Applied again on each focus gain in onWindowFocusChanged.
		setFullScreen();

		Bundle extras = getIntent().getExtras();
		localFile = extras.getString("local_file");
		fromSource = extras.getString("from_source");
		data = (TFXVideoList.DataBean) extras.getSerializable(PLAY_GIF_EXTRA);
		// Requires a "from_source" extra. A match sends loadGif down the local-file branch, which
		// skips DownloadCache and the delayed runnable.
		fromVideoContent = fromSource.equals(VideoContentActivity.class.getSimpleName());

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.activity_play_gif);
		// Must run before loadGif, which uses the seek bars and the gifView created here.
		initViews();

		loadGif();
	}

	private void initViews() {
		playGifBox = (ViewGroup) findViewById(R.id.play_gif_box);
		// The container is sized to the full screen size in pixels from ScreenUtil.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		params.height = ScreenUtil.getScreenHeight();
		params.width = ScreenUtil.getScreenWidth();
		playGifBox.setLayoutParams(params);

		gifView = new GifTouchImageView(this);
		android.view.ViewGroup.LayoutParams viewParams = new android.view.ViewGroup.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		params.height = ScreenUtil.getScreenHeight();
		params.width = ScreenUtil.getScreenWidth();
		// 居中
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		gifView.setLayoutParams(viewParams);
		playGifBox.addView(gifView);

		loadingBar = (ProgressBar) findViewById(R.id.play_loading);

		brightnessBox = (LinearLayout) findViewById(R.id.brightness_seek_bar_box);
		brightnessSeekBar = (SeekBar) findViewById(R.id.brightness_seek_bar);
		progressBox = (LinearLayout) findViewById(R.id.progress_seek_bar_box);
		progressSeekBar = (SeekBar) findViewById(R.id.progress_seek_bar);

		closeView = (ImageView) findViewById(R.id.close_gif_iv);
		dataBox = (LinearLayout) findViewById(R.id.show_brightness_or_progress_data_box);
		dataIcon = (ImageView) findViewById(R.id.show_brightness_or_progress_iv);
		progressDataText = (TextView) findViewById(R.id.progress_data_tv);
		downloadDataText = (TextView) findViewById(R.id.download_data_tv);
		resetView = (ImageView) findViewById(R.id.reset_view);
		viewBox = (LinearLayout) findViewById(R.id.view_box);
		rightBarBox = (LinearLayout) findViewById(R.id.right_bar_box);
		flipVerticalView = (ImageView) findViewById(R.id.vertical_view);
		flipHorizontalView = (ImageView) findViewById(R.id.horizontal_view);

		// Only the download text gets the bundled Optima Bold font.
		FontUtils.applyTypeface(context, downloadDataText, "fonts/optima_bold.ttf");

		brightnessSeekBar.setOnSeekBarChangeListener(this);
		progressSeekBar.setOnSeekBarChangeListener(this);
		closeView.setOnClickListener(this);
		flipVerticalView.setOnClickListener(this);
		flipHorizontalView.setOnClickListener(this);

		window = getWindow();
		// Kept so setBrightness can change one field and write the attributes back.
		windowParams = window.getAttributes();

		// Needs gifView and resetView to be assigned already.
		bindListeners();
	}

	private void bindListeners() {
		gifView.setOnTouchViewListener(new PlayGif2TouchViewListener(this));

		resetView.setOnClickListener(new PlayGif2ResetClickListener(this));
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Any change, including one made from code, shows the controls and sets the countdown back
		// to 5; the seek bar id then selects brightness or zoom.
		setControlsVisible(true);

		switch (seekBar.getId()) {
		case R.id.brightness_seek_bar:
			setBrightness(progress);
			break;
		case R.id.progress_seek_bar:
			setProgressText(progress);
			break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		setDataBoxVisible(true);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		setDataBoxVisible(false);
		// The timer restarts only if it has ticked since the last reset. If the count still reads
		// 5, nothing is posted.
		if (hideCountdown < 5) {
			restartHideTimer();
		}
	}

	/**
	 * Shows or hides the close button, right bar and view box together and records the state. It
	 * resets the countdown but posts no tick.
	 */
	final void setControlsVisible(boolean visible) {
		controlsVisible = visible;
		closeView.setVisibility(visible ? View.VISIBLE : View.GONE);
		rightBarBox.setVisibility(visible ? View.VISIBLE : View.GONE);
		viewBox.setVisibility(visible ? View.VISIBLE : View.GONE);
		resetCountdown();
	}

	private void setCloseVisible(boolean visible) {
		closeView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private void setDataBoxVisible(boolean visible) {
		dataBox.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Posts a new tick without removing queued ones; restartHideTimer clears the queue first.
	 */
	final void resetHideTimer() {
		resetCountdown();
		hideHandler.sendEmptyMessageDelayed(0, 1000);
	}

	private void resetCountdown() {
		hideCountdown = 5;
	}

	final void restartHideTimer() {
		hideHandler.removeMessages(0);
		resetHideTimer();
	}

	private void loadGif() {
		// With no item or no display value, gifPath keeps its current value, which is null on the
		// first load.
		if (data != null && data.getDisplay() != null) {
			gifPath = DownloadManager.getInstance().getLocalPath(data.getDisplay());
		}

		// Brightness starts at 100, which gives screen brightness 1.0, and zoom starts at 50,
		// which gives zoom 1.0. If either value changes, onProgressChanged runs and the controls
		// show.
		brightnessSeekBar.setProgress(100);
		progressSeekBar.setProgress(50);
		// Clears the view first. It is posted with the same 10 ms delay as any show runnable
		// queued below, so it runs before that runnable.
		attachGifDrawable(null);
		// Sources are tried in this order: the passed local file, a known download path, the
		// drawable already on the view, and last a new download.
		if (fromVideoContent) {
			try {
				resetHideTimer();
				showGifFile(localFile);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if (!StringUtils.isEmpty(gifPath)) {
				try {
					resetHideTimer();
					showGifFile(gifPath);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				boolean hasGif = (gifView != null && gifView.getDrawable() != null);
				if (hasGif) {
					// Toggles playback of the GIF already on the view, then attaches the same
					// drawable again.
					if (gifView.getDrawable() instanceof pl.droidsonroids.gif.GifDrawable) {
						pl.droidsonroids.gif.GifDrawable gifDrawable = (pl.droidsonroids.gif.GifDrawable) gifView.getDrawable();
						if (gifDrawable.isPlaying()) {
							gifDrawable.stop();
						} else {
							gifDrawable.start();
						}
						attachGifDrawable(gifDrawable);
					}
				} else {
					// Starts a download from the item's display value and ID; the callback is
					// constructed with this activity.
					DownloadManager.getInstance().download(data.getDisplay(), data.getID(),
							new PlayGif2DownloadCallback(this));
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
	}

	/**
	 * A null file does nothing. Otherwise the file is marked as accessed in DownloadCache, except
	 * in the VideoContentActivity case, and decoded into a GifDrawable. If the constructor throws,
	 * for example on a missing file, onGifLoadFailed is posted instead.
	 */
	final void showGifFile(String file) {
		gifPath = file;
		if (null != gifPath) {
			if (!fromVideoContent) {
				com.drarario.daily.logic.download.DownloadCache.getInstance().markAccessed(gifPath);
			}
			try {
				showGifDrawable(new pl.droidsonroids.gif.GifDrawable(gifPath));
			} catch (Exception e) {
				e.printStackTrace();
				onGifLoadFailed();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_gif_iv:
			onBackPressed();
			break;
		case R.id.horizontal_view:
			// Both buttons share flipped. After a horizontal flip, a vertical tap runs 180 to 360
			// degrees on the other axis and clears the flag.
			if (!flipped) {
				flipView(0, 180, false);
				flipped = true;
			} else {
				flipView(180, 360, false);
				flipped = false;
			}
			break;
		case R.id.vertical_view:
			if (!flipped) {
				flipView(0, 180, true);
				flipped = true;
			} else {
				flipView(180, 360, true);
				flipped = false;
			}
			break;
		}

	}

	public void onGifLoadFailed() {
		uiHandler.postDelayed(new PlayGif2LoadFailedRunnable(this), 10);
	}

	public void showGifDrawable(final pl.droidsonroids.gif.GifDrawable gifDrawble) {
		// Shows the drawable after 10 ms. Outside the VideoContentActivity case, a second runnable
		// is also posted on a new SafeHandler one second later.
		uiHandler.postDelayed(new PlayGif2ShowRunnable(this, gifDrawble), 10);
		if (!fromVideoContent) {
			new SafeHandler().postDelayed((new PlayGif2DelayedRunnable(this)), 1000);
		}
	}

	public void attachGifDrawable(final pl.droidsonroids.gif.GifDrawable gifDrawble) {
		uiHandler.postDelayed(new PlayGif2AttachRunnable(this, gifDrawble), 10);
	}

	private void setBrightness(int value) {
		dataIcon.setSelected(true);
		progressDataText.setText(value + "%");
		// Progress maps linearly to window brightness: 40 gives 0.4 and 100 gives 1.0.
		windowParams.screenBrightness = value / 100.0F;
		window.setAttributes(windowParams);
	}

	private void setProgressText(int value) {
		dataIcon.setSelected(false);
		progressDataText.setText(value + "%");
		// Maps the bar to a zoom factor held in brightnessValue. From 0 to 50 it is (v + 50) /
		// 100, so 0.5 to 1.0. Above 50 the slope doubles: 75 gives (25*2 + 100)/100 = 1.5, and 100
		// gives 2.0.
		if (value <= 50) {
			brightnessValue = (value + 50) / 100.0F;
		} else {
			brightnessValue = ((value - 50) * 2 + 100) / 100.0F;
		}
		gifView.setZoom(brightnessValue);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			setFullScreen();
		}
	}

	final void resetGifZoom() {
		// Sets normalized scale to 1, then passes the view's current zoom back to setZoom.
		if (null != gifView) {
			gifView.setNormalizedScale(1);
			gifView.setZoom(gifView.getCurrentZoom());
		}
	}

	private void setLoadingVisible(boolean visible) {
		loadingBar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private void flipView(float fromDegrees, float toDegrees, boolean flagY) {
		// Pivot is the view's centre at the time of the call.
		final float centerX = gifView.getWidth() / 2.0f;
		final float centerY = gifView.getHeight() / 2.0f;
		Rotate3dAnimation rotation = new Rotate3dAnimation(this, fromDegrees, toDegrees, centerX, centerY, 1.0f, true,
				flagY);
		// Zero duration with fill-after makes the flip instant and keeps the rotated state after
		// the animation ends.
		rotation.setDuration(0);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		gifView.startAnimation(rotation);
	}
}
