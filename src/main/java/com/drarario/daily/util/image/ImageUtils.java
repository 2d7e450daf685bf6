package com.drarario.daily.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.drarario.daily.logic.image.loader.BitmapLoader;
import com.drarario.daily.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images off the main thread and saves bitmaps to files.
 */
public class ImageUtils {
    private static final String TAG = ImageUtils.class.getSimpleName();
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Gets the loaded image on the main thread; null when it could not be loaded. */
    public interface ImageLoadCallback {
        void onImageLoaded(Bitmap bitmap);
    }

    /**
     * Loads the image at uri (http(s), or a file or content uri) after delayMillis and hands it to
     * the callback on the main thread.
     */
    public static void loadImage(final Context context, final Uri uri, final ImageLoadCallback callback, long delayMillis) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap bitmap = load(context, uri);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onImageLoaded(bitmap);
                            }
                        });
                    }
                });
            }
        }, delayMillis);
    }

    static Bitmap load(Context context, Uri uri) {
        try {
            String scheme = uri.getScheme();
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                return BitmapLoader.loadBitmap(uri.toString());
            }
            InputStream in = context.getContentResolver().openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
            return null;
        }
    }

    /** Saves the bitmap into dir (PNG, else JPEG) under a new name and returns the file's path. */
    public static String saveBitmap(String dir, boolean png, Bitmap bitmap) throws IOException {
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, "img_" + System.currentTimeMillis() + (png ? ".png" : ".jpg"));
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }
}
