package com.drarario.daily.logic.download.file;

import com.drarario.daily.logic.download.DownloadCache;

import java.io.File;

/**
 * Downloads the files of posts and efforts (their demo and source GIFs) into the cache folder
 * "file", one file per URL. The callbacks run on the main thread and carry the id the caller
 * gave.
 */
public class DownloadManager {
    static final String FOLDER = "file";
    private static DownloadManager instance;

    /** Set by the views while a GIF is loading or playing. */
    private boolean loading;
    /** Whether rows may start their downloads on their own; the rows turn it off. */
    private boolean autoDownload = true;

    public interface DownloadCallback {
        /** The download of fullPath is under way (or the file is already there). */
        void onProgress(String fullPath, long id);

        void onError(long id);

        void onComplete(String fullPath, long id);
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /** Fetches url unless it is already downloaded; an empty url reports onError. */
    public void download(String url, final long id, final DownloadCallback callback) {
        File file = DownloadCache.getInstance().getFile(FOLDER, url);
        DownloadCache.getInstance().download(url, file, new DownloadCache.Listener() {
            @Override
            public void onStart(File file) {
                callback.onProgress(file.getAbsolutePath(), id);
            }

            @Override
            public void onProgress(File file, long downloaded, long total, int speedKB) {
                callback.onProgress(file.getAbsolutePath(), id);
            }

            @Override
            public void onDone(File file) {
                callback.onComplete(file.getAbsolutePath(), id);
            }

            @Override
            public void onError(File file, String message) {
                callback.onError(id);
            }
        });
    }

    /** The path of url's downloaded file, or null when it has not been downloaded. */
    public String getLocalPath(String url) {
        File file = DownloadCache.getInstance().getFile(FOLDER, url);
        return file != null && file.exists() ? file.getAbsolutePath() : null;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }
}
