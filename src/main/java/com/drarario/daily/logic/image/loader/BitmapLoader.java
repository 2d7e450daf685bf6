/*
 * Downloads and decodes one image in a single blocking call, turning a failed status or an
 * undecodable body into an IOException so callers handle one error type.
 */
package com.drarario.daily.logic.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.drarario.daily.config.AppConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches an image on the calling thread (not the main one).
 */
public class BitmapLoader {
    private static final int TIMEOUT_MS = 15000;

    /** The image at url (its host through AppConfig.resolveUrl). */
    public static Bitmap loadBitmap(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.resolveUrl(url)).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            // Integer division keeps the hundreds digit: 200 to 299 give 2 and pass, while 404
            // gives 4 and throws.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            try {
                // decodeStream returns null instead of throwing when the bytes are not an image,
                // so the null becomes an IOException here.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    throw new IOException("not an image: " + url);
                }
                return bitmap;
            } finally {
                in.close();
            }
        } finally {
            // Runs on every path, including the thrown ones, so the connection is always released.
            connection.disconnect();
        }
    }
}
