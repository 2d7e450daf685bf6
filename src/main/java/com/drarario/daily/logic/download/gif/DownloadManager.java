package com.drarario.daily.logic.download.gif;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.logic.download.DownloadCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads GIFs into the cache folder "gif", one file per URL. While paused, new downloads wait
 * and start when it is resumed. The callbacks run on the main thread and carry the id the caller
 * gave; onFinish comes when the download ends, done or failed (getLocalPath tells which).
 */
public class DownloadManager {
    static final String FOLDER = "gif";
    private static DownloadManager instance;

    private boolean paused;
    private final List<Runnable> waiting = new ArrayList<Runnable>();

    public interface DownloadCallback {
        void onStart(String url, long id);

        void onProgress(String url, long id);

        void onFinish(long id);
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void download(final String url, final long id, final DownloadCallback callback) {
        Runnable start = new Runnable() {
            @Override
            public void run() {
                File file = DownloadCache.getInstance().getFile(FOLDER, url);
                DownloadCache.getInstance().download(url, file, new DownloadCache.Listener() {
                    @Override
                    public void onStart(File file) {
                        callback.onStart(url, id);
                    }

                    @Override
                    public void onProgress(File file, long downloaded, long total, int speedKB) {
                        callback.onProgress(url, id);
                    }

                    @Override
                    public void onDone(File file) {
                        callback.onFinish(id);
                    }

                    @Override
                    public void onError(File file, String message) {
                        callback.onFinish(id);
                    }
                });
            }
        };
        synchronized (waiting) {
            if (paused) {
                waiting.add(start);
                return;
            }
        }
        start.run();
    }

    /** Downloads the GIF of a gif post (its image), under the post's id. */
    public void download(Post post, DownloadCallback callback) {
        download(post.image, post.id, callback);
    }

    /** The path of url's downloaded GIF, or null when it has not been downloaded. */
    public String getLocalPath(String url) {
        File file = DownloadCache.getInstance().getFile(FOLDER, url);
        return file != null && file.exists() ? file.getAbsolutePath() : null;
    }

    public void setPaused(boolean paused) {
        List<Runnable> resumed = new ArrayList<Runnable>();
        synchronized (waiting) {
            this.paused = paused;
            if (!paused) {
                resumed.addAll(waiting);
                waiting.clear();
            }
        }
        for (Runnable start : resumed) {
            start.run();
        }
    }
}
