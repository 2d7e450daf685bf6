/*
 * Holds shared state for an image editing step as one lazily created instance: output and preview
 * bitmaps, a transform matrix, landscape and rotation flags, and sizes derived from the screen
 * width. Callers set a bitmap and flags, read sizes such as getProcessorHeight, and register a
 * ProcessCallback. That callback is told the preview state when it is attached, when it is
 * replaced, and on release. release notifies the callback, drops the config and clears the
 * instance, so the next getInstance builds fresh state.
 */
package com.drarario.daily.logic.user;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;

import com.drarario.daily.util.Logger;
import com.drarario.daily.util.ScreenUtil;

public class ImageProcessor {
    
    public static final int INVALID_SIZE = -1;
    
    private static final String TAG = ImageProcessor.class.getSimpleName();

    /**
     * Width-to-height ratio of the processor area, 3:4; getProcessorHeight divides by it in
     * portrait and multiplies by it in landscape.
     */
    private static final float ASPECT_RATIO = 0.75F;

    private static ImageProcessor instance;
    
    private ProcessCallback callback;

    private ProcessConfig config = new ProcessConfig();
    
    public static ImageProcessor getInstance() {
        if (null == instance) {
            synchronized (ImageProcessor.class) {
                // The second check inside the lock stops a thread that waited on the lock from
                // replacing an instance another thread just created.
                if (null == instance) {
                    instance = new ImageProcessor();
                }
            }
        }
        return instance;
    }

    private ImageProcessor() {
    }

    public void release() {
        // Runs first, while config still holds the preview bitmap, so the registered callback gets
        // the final state.
        notifyCallback();
        
        // set default state
        setIsLandscape("ImageProcessorConfig.onRelease", false);
        
        if (null != config) {
            config = null;
        }
        if (null != instance) {
            // The next getInstance then builds a new ImageProcessor with a fresh ProcessConfig.
            instance = null;
        }
    }

    public void setBitmap(Bitmap bitmap) {
        // Passing null clears both, after which hasBitmap returns false.
        config.outputBitmap = bitmap;
        config.previewBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return config.outputBitmap;
    }

    /**
     * Reflects only previewBitmap. setBitmap writes it together with outputBitmap.
     */
    public boolean hasBitmap() {
        return null != config.previewBitmap;
    }

    public void setIsLandscape(String reason, boolean isLandscape) {
        Logger.d(TAG, "setIsLandscapeConfig -> " + reason + ", " + isLandscape);
        config.isLandscape = isLandscape;
    }

    public boolean isLandscape() {
        return config.isLandscape;
    }
    
    public void setRotated(String reason, boolean isRotated) {
        Logger.d(TAG, "setRotated -> " + reason + ", " + isRotated);
        config.isRotated = isRotated;
    }

    public void setExtraBottomHeight(int height) {
        Logger.d(TAG, "setExtraBottomHeight -> " + height);
        config.extraBottomHeight = height;
    }

    public int getExtraBottomHeight() {
        return config.extraBottomHeight;
    }

    public int getExtraBottomWidth() {
        return config.extraBottomWidth;
    }

    public int getProcessorWidth() {
        return config.processorWidth;
    }

    public int getProcessorHeight() {
        int processorWidth = getProcessorWidth();
        // With a width of 1080, portrait gives 1080 / 0.75 = 1440 and landscape gives 1080 * 0.75
        // = 810; the cast truncates any fraction.
        int processorHeight = (int) (isLandscape() ? processorWidth * ASPECT_RATIO : processorWidth / ASPECT_RATIO);
        Logger.d(TAG, "getProcessorHeight return w*h = " + processorWidth + "*" + processorHeight);
        return processorHeight;
    }

    public int getProcessorAreaHeight() {
        return config.processorAreaHeight;
    }

    public Matrix getMatrix() {
        return config.matrix;
    }

    public void setMatrix(Matrix matrix) {
        config.matrix = matrix;
    }

    
    public void setCallback(ProcessCallback callback) {
        // notify to update
        notifyCallback();
        
        // The old callback is notified before replacement and the new one right after, so each
        // sees the current preview state.
        this.callback = callback;
        
        // notify to update
        notifyCallback();
    }
    
    private void notifyCallback() {
        if (null != callback) {
            Bitmap bitmap = config.previewBitmap;
            // The Uri argument is always null here, and succ mirrors hasBitmap, so a callback gets
            // (false, null, null) when no preview is set.
            callback.onProcessed(hasBitmap(), null, bitmap);
        }
    }
    
    public interface ProcessCallback {
        void onProcessed(boolean succ, Uri uri, Bitmap bitmap);
    }
    
    private class ProcessConfig {
        public Bitmap sourceBitmap;
        public Bitmap croppedBitmap;
        public Bitmap rotatedBitmap;
        public Bitmap outputBitmap;
        public Bitmap previewBitmap;
        public Matrix matrix;

        public int processorWidth;
        public int processorAreaWidth;
        public int processorAreaHeight;
        public int extraBottomWidth;
        public int extraBottomHeight;
        public boolean isLandscape;
        public boolean isRotated;
        public int stateCode;

        public ProcessConfig() {
            // All widths start from the screen width, so every derived size scales with the
            // device.
            processorWidth = ScreenUtil.getScreenWidth();

            processorAreaWidth = processorWidth;
            // A 1080 px width gives 1080 * 1.3333334 = 1440.00007, truncated to 1440, a 3:4 area.
            processorAreaHeight = (int) (processorAreaWidth * 1.3333334F);

            extraBottomWidth = processorWidth;
            isLandscape = false;
            isRotated = false;
            stateCode = -1;
        }

        public void reset() {
            stateCode = -1;

            // As an inner class this calls the outer setRotated, which writes the processor's
            // current config field.
            setRotated("onReset", false);
            
            croppedBitmap = null;
            rotatedBitmap = null;
            outputBitmap = null;
            previewBitmap = null;
            sourceBitmap = null;
            
            matrix = null;
        }

        @Override
        public String toString() {
            // Leaves out bitmaps, flags and stateCode; extraBottomHeight stays 0 until
            // setExtraBottomHeight runs.
            return "ImageProcessConfig [processorWidth=" + processorWidth + ", processorAreaWidth="
                    + processorAreaWidth + ", processorAreaHeight=" + processorAreaHeight
                    + ", extraBottomWidth=" + extraBottomWidth + ", extraBottomHeight="
                    + extraBottomHeight + "]";
        }
    }
}
