// Stand-in for a download library (com.download.core, not served by a registry): downloads each
// task's url over HTTP into a file named after the task's id in its folder, two at a time. A
// paused task keeps its part and resumes with a Range request (or starts over when the server
// answers without one); restart and retry start over. The listener is told of every change.
package com.download.core;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {
    private final File folder;
    private final DownloadListener listener;
    private final List<DownloadTask> tasks = new ArrayList<DownloadTask>();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadManager(File folder, DownloadListener listener) {
        this.folder = folder;
        this.listener = listener;
        folder.mkdirs();
    }

    public List<DownloadTask> getTasks() {
        return tasks;
    }

    public void addTask(DownloadTask task) {
        task.file = new File(folder, task.getId());
        tasks.add(task);
        start(task, listener, false);
    }

    public void pauseTask(DownloadTask task, DownloadListener callback) {
        if (task.status == DownloadTask.STATUS_DOWNLOADING || task.status == DownloadTask.STATUS_WAITING) {
            task.status = DownloadTask.STATUS_PAUSED;
            tell(task, callback);
        }
    }

    public void resumeTask(DownloadTask task, DownloadListener callback) {
        if (task.status == DownloadTask.STATUS_PAUSED) {
            start(task, callback, true);
        }
    }

    public void restartTask(DownloadTask task, DownloadListener callback) {
        start(task, callback, false);
    }

    public void retryTask(DownloadTask task, DownloadListener callback) {
        start(task, callback, false);
    }

    private void start(final DownloadTask task, final DownloadListener callback, final boolean resume) {
        task.status = DownloadTask.STATUS_WAITING;
        tell(task, callback);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (task.status != DownloadTask.STATUS_WAITING) {
                    return;
                }
                task.status = DownloadTask.STATUS_DOWNLOADING;
                tell(task, callback);
                try {
                    download(task, callback, resume && task.file.exists() ? task.file.length() : 0);
                    if (task.status == DownloadTask.STATUS_DOWNLOADING) {
                        task.status = DownloadTask.STATUS_FINISHED;
                    }
                } catch (IOException e) {
                    task.status = DownloadTask.STATUS_FAILED;
                }
                tell(task, callback);
            }
        });
    }

    private void download(DownloadTask task, DownloadListener callback, long from) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(task.getUrl()).openConnection();
        try {
            if (from > 0) {
                connection.setRequestProperty("Range", "bytes=" + from + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code);
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            task.downloadedBytes = append ? from : 0;
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(task.file, append);
            try {
                byte[] buffer = new byte[8192];
                int n;
                long lastNotice = 0;
                while (task.status == DownloadTask.STATUS_DOWNLOADING && (n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    task.downloadedBytes += n;
                    if (System.currentTimeMillis() - lastNotice > 300) {
                        lastNotice = System.currentTimeMillis();
                        tell(task, callback);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private void tell(final DownloadTask task, final DownloadListener callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onTaskChanged(task);
            }
        });
    }
}
