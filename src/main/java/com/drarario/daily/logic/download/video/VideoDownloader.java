package com.drarario.daily.logic.download.video;

import com.drarario.daily.logic.download.DownloadCache;

import java.io.File;

/**
 * Downloads effect videos into the cache folder "video", one file per URL. getCachedFile names the
 * file a URL is (or will be) downloaded to. The listeners run on the main thread.
 */
public class VideoDownloader {
    static final String FOLDER = "video";
    /** The error type of a failed fetch (network or file). */
    public static final int ERROR_DOWNLOAD = 1;
    private static VideoDownloader instance;

    /**
     * The events of a download with the caller's id. A failed download reports onError and
     * onReset, then onComplete with a null file.
     */
    public interface DownloadCallback {
        default void onStart() {
        }

        default void onStart(String url, long id) {
        }

        /** Under way; fullPath is the file being written. */
        default void onProgress(String fullPath, long id) {
        }

        void onComplete(File file, long id);

        default void onError() {
        }

        default void onReset() {
        }
    }

    /** The events of a download as the player shows them: speed in KB/s. */
    public interface DownLoadThemeListener {
        void onDownloadStart(String url);

        void onDownloadProgress(String url, int downLoaded, int max, int speed);

        void onDownloadDone(String url, String path);

        void onDownloadCancel(String url);

        void onDownloadError(int errorType, String errorMsg);
    }

    public static synchronized VideoDownloader getInstance() {
        if (instance == null) {
            instance = new VideoDownloader();
        }
        return instance;
    }

    /** The file url is downloaded to; it exists only once the download is done. */
    public File getCachedFile(String url) {
        return DownloadCache.getInstance().getFile(FOLDER, url);
    }

    public void download(final String url, final long id, final DownloadCallback callback) {
        DownloadCache.getInstance().download(url, getCachedFile(url), new DownloadCache.Listener() {
            @Override
            public void onStart(File file) {
                callback.onStart();
                callback.onStart(url, id);
            }

            @Override
            public void onProgress(File file, long downloaded, long total, int speedKB) {
                callback.onProgress(file.getAbsolutePath(), id);
            }

            @Override
            public void onDone(File file) {
                callback.onComplete(file, id);
            }

            @Override
            public void onError(File file, String message) {
                callback.onError();
                callback.onReset();
                callback.onComplete(null, id);
            }
        });
    }

    public void download(final String url, long id, final DownLoadThemeListener listener) {
        DownloadCache.getInstance().download(url, getCachedFile(url), new DownloadCache.Listener() {
            @Override
            public void onStart(File file) {
                listener.onDownloadStart(url);
            }

            @Override
            public void onProgress(File file, long downloaded, long total, int speedKB) {
                listener.onDownloadProgress(url, (int) downloaded, (int) total, speedKB);
            }

            @Override
            public void onDone(File file) {
                listener.onDownloadDone(url, file.getAbsolutePath());
            }

            @Override
            public void onError(File file, String message) {
                listener.onDownloadError(ERROR_DOWNLOAD, message);
            }
        });
    }
}
