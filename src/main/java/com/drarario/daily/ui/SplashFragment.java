/*
 * Plays a splash video stretched to the full screen and tells an OnFinishListener when it ends.
 * onCreate builds the video's resource URI, and onCreateView inflates the layout and sizes the
 * VideoView to the screen. onPrepare sets the URI and starts playback, then through
 * showSplashImage makes splashImage visible and installs the completion listener that calls
 * notifyFinish. onPause stops playback, and onDestroyView drops the listener and the image.
 */
package com.drarario.daily.ui;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.drarario.daily.BaseFragment;
import com.drarario.daily.R;
import com.drarario.daily.util.ScreenUtil;

public class SplashFragment extends BaseFragment {
	
	private ImageView splashImage;
	private String videoUri = "";
	
	private OnFinishListener finishListener;
	private int screenHeight = 0;
	private int screenWidth = 0;
	
	FrameLayout placeholder;
	private VideoView videoView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
		
		videoUri = "android.resource://" + getHostContext().getPackageName() + "/2131623950";
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View rootView = inflater.inflate(R.layout.fragment_splash, null);

		splashImage = (ImageView)rootView.findViewById(R.id.splash_center);
		
		videoView = (VideoView)rootView.findViewById(R.id.start_video_player);
		placeholder = (FrameLayout)rootView.findViewById(R.id.placeholder);
		screenWidth = ScreenUtil.getScreenWidth();
		screenHeight = ScreenUtil.getScreenHeight();
		// Replaces the layout's sizes with the screen size in pixels, so on a 1080 x 1920 screen
		// the view is 1080 wide and 1920 tall whatever the video's own aspect.
		ViewGroup.LayoutParams linearParams = videoView.getLayoutParams();
		linearParams.height = screenHeight;
		linearParams.width = screenWidth;
		videoView.setLayoutParams(linearParams);
		
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		if (isNotNull((Object) finishListener)) {
			finishListener = null;
		}
		if (isNotNull((Object) splashImage)) {
			splashImage.clearAnimation();
			splashImage.setImageBitmap(null);
			splashImage.setImageDrawable(null);
			splashImage = null;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPrepare(){
		videoView.setVideoURI(Uri.parse(videoUri));
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
			}
		});
		videoView.start();
		videoView.requestFocus();
		
		// showSplashImage also installs the completion listener, so without this call notifyFinish
		// is never reached.
		showSplashImage();
	}
	
	private void showSplashImage() {
		splashImage.setVisibility(View.VISIBLE);
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				notifyFinish();
			}
		});
	}
	
	final void notifyFinish() {
		// A completion arriving after detachment, or after onDestroyView has cleared the listener,
		// does nothing.
		if (attached && finishListener != null) {
			finishListener.onFinish();
		}
	}

	@Override
	public void onPause() {
		// stopPlayback releases the player, so a paused splash does not reach its completion
		// callback unless playback is started again.
		videoView.stopPlayback();
		super.onPause();
	}

	public void setFinishListener(OnFinishListener finishListener) {
		this.finishListener = finishListener;
	}

	public interface OnFinishListener {
		public abstract void onFinish();
	}

}
