/*
 * Zoom, translateX and translateY are the only gesture state, and applyMatrix rebuilds the image
 * matrix from them whenever they, the drawable or the view size change. onTouchEvent feeds every
 * event to a ScaleGestureDetector, where a pinch scales the current zoom. It also feeds a
 * GestureDetector for taps, double taps and drags, and drags pan only above 1x. The matrix first
 * fits and centres the drawable, then zooms about the view's centre, then adds the pan.
 */
package com.drarario.daily.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView (a GIF's, typically) that fits its image and lets it be zoomed by pinching or a
 * double tap (1x to 2x and back), and moved while zoomed. A single tap is passed on.
 */
public class GifTouchImageView extends ImageView {
    /**
     * setNormalizedScale clamps zoom to this range; a double tap only sets 1 or 2.
     */
    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 4f;

    /**
     * A multiplier over the fitted size, where 1 shows the whole image in the view.
     */
    private float zoom = 1f;
    /**
     * The pan offset in view pixels, added after zooming and reset to 0 by setZoom.
     */
    private float translateX;
    private float translateY;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnTouchViewListener listener;

    public interface OnTouchViewListener {
        void onSingleTap();

        /** bigger: the tap zoomed in (else back out). */
        void onDoubleTap(boolean bigger);
    }

    public GifTouchImageView(Context context) {
        this(context, null);
    }

    public GifTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // A pinch is relative: zoom 1.5 with a scale factor of 1.2 gives 1.8, which is
                // then clamped to 1–4.
                setNormalizedScale(zoom * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown lets the detector go on to report taps, double taps
                // and scrolls for this gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Confirmed only after the double-tap timeout, so the first tap of a double tap
                // never reaches onSingleTap.
                if (listener != null) {
                    listener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom below 2, such as 1.5 after a pinch, goes to 2. A zoom of 2 or more,
                // even 3.5, goes back to 1.
                boolean bigger = zoom < 2f;
                setZoom(bigger ? 2f : 1f);
                if (listener != null) {
                    listener.onDoubleTap(bigger);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distance values are the previous position minus the current one, so
                // subtracting them moves the image with the finger.
                if (zoom > MIN_ZOOM) {
                    translateX -= distanceX;
                    translateY -= distanceY;
                    applyMatrix();
                }
                return true;
            }
        });
    }

    public void setOnTouchViewListener(OnTouchViewListener listener) {
        this.listener = listener;
    }

    /** Zooms to scale times the fitted size (1 to 4), keeping the image where it was moved. */
    public void setNormalizedScale(float scale) {
        // 5.0 becomes 4 and 0.6 becomes 1, while the pan offset is left as it was.
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, scale));
        applyMatrix();
    }

    /** Zooms to scale times the fitted size, centred again. */
    public void setZoom(float scale) {
        translateX = 0;
        translateY = 0;
        setNormalizedScale(scale);
    }

    public float getCurrentZoom() {
        return zoom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Consuming every event keeps the rest of each gesture coming to this view.
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        applyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    private void applyMatrix() {
        Drawable drawable = getDrawable();
        // The matrix null check covers ImageView's constructor, which can call setImageDrawable
        // before this class's fields are assigned. A zero width means layout hasn't happened yet,
        // and onSizeChanged reruns this once it has.
        if (drawable == null || matrix == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // The smaller ratio keeps the whole image visible. A 400x200 image in a 1000x1000 view
        // gets min(2.5, 5) = 2.5 and is drawn 1000x500, shifted down (1000 − 500) / 2 = 250 to
        // centre it.
        float fit = Math.min((float) getWidth() / drawable.getIntrinsicWidth(), (float) getHeight() / drawable.getIntrinsicHeight());
        matrix.reset();
        matrix.postScale(fit, fit);
        matrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * fit) / 2f,
                (getHeight() - drawable.getIntrinsicHeight() * fit) / 2f);
        // Zooming about the view's centre keeps a centred image centred. Adding the pan afterwards
        // keeps it in screen pixels, unscaled by zoom.
        matrix.postScale(zoom, zoom, getWidth() / 2f, getHeight() / 2f);
        matrix.postTranslate(translateX, translateY);
        setImageMatrix(matrix);
    }
}
