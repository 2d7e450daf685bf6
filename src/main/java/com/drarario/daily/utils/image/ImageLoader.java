package com.drarario.daily.utils.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import com.drarario.daily.util.image.ImageUtils;

/**
 * Loads an image scaled down to fit a size.
 */
public class ImageLoader {

    /** Gets the image on the main thread; null when it could not be loaded. */
    public interface Callback {
        void onImageLoaded(Bitmap bitmap);
    }

    /** Loads uri and hands it, scaled down to fit width x height, to the callback. */
    public static void loadImage(Activity activity, Uri uri, final int width, final int height, final Callback callback) {
        ImageUtils.loadImage(activity, uri, new ImageUtils.ImageLoadCallback() {
            @Override
            public void onImageLoaded(Bitmap bitmap) {
                callback.onImageLoaded(fit(bitmap, width, height));
            }
        }, 0);
    }

    static Bitmap fit(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0
                || (bitmap.getWidth() <= width && bitmap.getHeight() <= height)) {
            return bitmap;
        }
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }
}
