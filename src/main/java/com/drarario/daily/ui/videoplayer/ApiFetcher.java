/*
 * Opens an HTTP connection to the url as rewritten by AppConfig.resolveUrl, rejects any status
 * outside 2xx, reads the whole body into memory and decodes it as UTF-8. The connection is
 * disconnected on every exit, including the thrown status error.
 */
package com.drarario.daily.ui.videoplayer;

import com.drarario.daily.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The fetch step of a parse result: a blocking GET of its api URL, run on ParseTask's worker
 * thread, that returns the page as text.
 */
class ApiFetcher {
    /**
     * Used for both connecting and each read, so a stalled server ends in an exception after 15
     * seconds instead of blocking the worker.
     */
    private static final int TIMEOUT_MS = 15000;

    static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.resolveUrl(url)).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            // Integer division groups statuses by hundreds: 204 gives 2 and passes, 304 gives 3
            // and throws. The message carries the url before resolving.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[8 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
            }
            // Bytes are collected first and decoded once, so a multi-byte character split across
            // two 8 KB reads stays whole.
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
