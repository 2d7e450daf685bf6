package com.drarario.daily.view;

import android.content.Context;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

import java.util.HashMap;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The full-screen effect player: a JCVideoPlayerStandard that plays a url (with headers and a
 * title), loops when asked, takes the music stream's volume, draws its picture through a matrix
 * (flips, zoom) and reports single taps and double taps, which zoom the picture 1x to 2x and back.
 */
public class VideoZoomView extends JCVideoPlayerStandard {
    private GestureDetector gestureDetector;
    private OnTouchViewListener listener;
    private final Matrix matrix = new Matrix();
    private boolean zoomed;

    public interface OnTouchViewListener {
        void onSingleTap();

        /** bigger: the tap zoomed in (else back out). */
        void onDoubleTap(boolean bigger);
    }

    public VideoZoomView(Context context) {
        super(context);
    }

    public VideoZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    listener.onSingleTap();
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomed = !zoomed;
                Matrix zoom = new Matrix();
                if (zoomed) {
                    zoom.setScale(2f, 2f, getWidth() / 2f, getHeight() / 2f);
                }
                setMatrix(zoom);
                if (listener != null) {
                    listener.onDoubleTap(zoomed);
                }
                return true;
            }
        });
    }

    /** Sets the video up in this view's normal (not full-screen) layout. */
    public boolean setUp(String url, HashMap<String, String> headers, String title) {
        return setUp(url, SCREEN_LAYOUT_NORMAL, headers, title);
    }

    /** Starts playing the url set up. */
    public void requestStartPlay() {
        startPlayLogic();
    }

    public void setLoop(boolean loop) {
        looping = loop;
    }

    /** Sets the music stream's volume to step (0 to its maximum). */
    public void setVolume(int step) {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, step, 0);
    }

    /** Draws the picture through matrix (null: as it is). */
    public void setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
        View picture = textureViewContainer == null ? null : textureViewContainer.getChildAt(0);
        if (picture instanceof TextureView) {
            ((TextureView) picture).setTransform(this.matrix);
        }
    }

    public void setOnTouchViewListener(OnTouchViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (gestureDetector != null && gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
