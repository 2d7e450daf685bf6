package com.drarario.daily.logic.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.drarario.daily.AppContextProvider;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's downloads, kept under the cache directory ("download/<folder>"). A URL's file is named
 * by the URL's hash and keeps its extension. Files are fetched over HttpURLConnection (the host
 * through AppConfig.resolveUrl) into a ".tmp" sibling that is renamed when complete. A file's
 * modification time records its last use: markAccessed touches it, and once the folder holds more
 * than MAX_BYTES the least recently used files are deleted.
 */
public class DownloadCache {
    private static final String TAG = DownloadCache.class.getSimpleName();
    static final long MAX_BYTES = 200L * 1024 * 1024;
    private static final int TIMEOUT_MS = 15000;
    private static final long PROGRESS_INTERVAL_MS = 200;

    private static DownloadCache instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The listeners of each file being fetched, so one URL is fetched once at a time. */
    private final Map<String, List<Listener>> running = new HashMap<String, List<Listener>>();

    /** The events of one fetch, delivered on the main thread. */
    public interface Listener {
        void onStart(File file);

        void onProgress(File file, long downloaded, long total, int speedKB);

        void onDone(File file);

        void onError(File file, String message);
    }

    public static synchronized DownloadCache getInstance() {
        if (instance == null) {
            instance = new DownloadCache();
        }
        return instance;
    }

    /** The folder of the downloads, created when missing. */
    public File getDir(String folder) {
        Context context = AppContextProvider.getContext();
        File dir = new File(new File(context.getCacheDir(), "download"), folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The file the url is downloaded to in the folder; null for an empty url. */
    public File getFile(String folder, String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        String name = hash(url);
        String path = url.replaceFirst("[?#].*$", "");
        int dot = path.lastIndexOf('.');
        if (dot > path.lastIndexOf('/') && path.length() - dot <= 6) {
            name += path.substring(dot).toLowerCase();
        }
        return new File(getDir(folder), name);
    }

    /**
     * Fetches url into file on a worker thread, unless the file is there already. The listener
     * hears onStart, onProgress (at most every 200 ms) and then onDone or onError, on the main
     * thread. A second request for a file being fetched joins the first. A null file (no url)
     * is reported as an error.
     */
    public void download(final String url, final File file, Listener listener) {
        if (file == null || file.exists()) {
            post(new DoneTask(file, listener));
            return;
        }
        synchronized (running) {
            List<Listener> listeners = running.get(file.getPath());
            if (listeners != null) {
                listeners.add(listener);
                return;
            }
            listeners = new ArrayList<Listener>();
            listeners.add(listener);
            running.put(file.getPath(), listeners);
        }
        executor.execute(new FetchTask(this, url, file));
    }

    /** Records a use of the file: it becomes the newest, and the oldest go once over the limit. */
    public void markAccessed(String path) {
        if (path == null) {
            return;
        }
        new File(path).setLastModified(System.currentTimeMillis());
        trim();
    }

    /** Deletes the least recently used downloads until they take at most MAX_BYTES. */
    void trim() {
        File root = new File(AppContextProvider.getContext().getCacheDir(), "download");
        List<File> files = new ArrayList<File>();
        long total = 0;
        File[] folders = root.listFiles();
        if (folders == null) {
            return;
        }
        for (File folder : folders) {
            File[] children = folder.listFiles();
            if (children != null) {
                files.addAll(Arrays.asList(children));
            }
        }
        for (File f : files) {
            total += f.length();
        }
        File[] sorted = files.toArray(new File[0]);
        Arrays.sort(sorted, new LastUsedComparator());
        for (int i = 0; i < sorted.length && total > MAX_BYTES; i++) {
            total -= sorted[i].length();
            Logger.d(TAG, "trim " + sorted[i]);
            sorted[i].delete();
        }
    }

    /** Runs the fetch of one file and reports it to the listeners waiting for that file. */
    void fetch(String url, File file) {
        notifyStart(file);
        File tmp = new File(file.getPath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(AppConfig.resolveUrl(url)).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            long total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buffer = new byte[16 * 1024];
                long downloaded = 0;
                long start = System.currentTimeMillis();
                long lastReport = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    downloaded += read;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        int speedKB = (int) (downloaded / 1024 * 1000 / Math.max(1, now - start));
                        notifyProgress(file, downloaded, total, speedKB);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (!tmp.renameTo(file)) {
                throw new IOException("cannot write " + file);
            }
            notifyDone(file);
        } catch (IOException e) {
            Logger.e(TAG, e);
            tmp.delete();
            notifyError(file, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private List<Listener> listeners(File file, boolean remove) {
        synchronized (running) {
            List<Listener> listeners = remove ? running.remove(file.getPath()) : running.get(file.getPath());
            return listeners == null ? new ArrayList<Listener>() : new ArrayList<Listener>(listeners);
        }
    }

    private void notifyStart(final File file) {
        post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners(file, false)) {
                    listener.onStart(file);
                }
            }
        });
    }

    private void notifyProgress(final File file, final long downloaded, final long total, final int speedKB) {
        post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners(file, false)) {
                    listener.onProgress(file, downloaded, total, speedKB);
                }
            }
        });
    }

    private void notifyDone(final File file) {
        final List<Listener> listeners = listeners(file, true);
        post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners) {
                    listener.onDone(file);
                }
            }
        });
    }

    private void notifyError(final File file, final String message) {
        final List<Listener> listeners = listeners(file, true);
        post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners) {
                    listener.onError(file, message);
                }
            }
        });
    }

    void post(Runnable task) {
        mainHandler.post(task);
    }

    static String hash(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            return String.valueOf(url.hashCode());
        }
    }

    static class FetchTask implements Runnable {
        final DownloadCache cache;
        final String url;
        final File file;

        FetchTask(DownloadCache cache, String url, File file) {
            this.cache = cache;
            this.url = url;
            this.file = file;
        }

        @Override
        public void run() {
            cache.fetch(url, file);
        }
    }

    /** A file already downloaded is reported as started and done; a missing url as an error. */
    static class DoneTask implements Runnable {
        final File file;
        final Listener listener;

        DoneTask(File file, Listener listener) {
            this.file = file;
            this.listener = listener;
        }

        @Override
        public void run() {
            if (file == null) {
                listener.onError(null, "no url");
                return;
            }
            listener.onStart(file);
            listener.onDone(file);
        }
    }

    static class LastUsedComparator implements Comparator<File> {
        @Override
        public int compare(File a, File b) {
            long diff = a.lastModified() - b.lastModified();
            return diff < 0 ? -1 : diff > 0 ? 1 : 0;
        }
    }
}
