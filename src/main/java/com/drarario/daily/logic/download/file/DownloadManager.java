package com.drarario.daily.logic.download.file;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import com.drarario.daily.AppContextProvider;
import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.R;
import com.drarario.daily.api.model.Post;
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

    /**
     * Downloads the app package at url (its post, if any, names it) and then opens the installer on
     * it. The last argument is unused: the callers pass 0.
     */
    public void download(Post post, String url, int flags) {
        String name = post == null ? "" : " " + post.title;
        MainThreadToaster.showToast(AppContextProvider.getContext().getString(R.string.download_start) + name);
        File file = DownloadCache.getInstance().getFile(FOLDER, url);
        DownloadCache.getInstance().download(url, file, new DownloadCache.Listener() {
            @Override
            public void onStart(File file) {
            }

            @Override
            public void onProgress(File file, long downloaded, long total, int speedKB) {
            }

            @Override
            public void onDone(File file) {
                Context context = AppContextProvider.getContext();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".download", file),
                        "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
            }

            @Override
            public void onError(File file, String message) {
                MainThreadToaster.showToast(R.string.download_status_failed);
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
