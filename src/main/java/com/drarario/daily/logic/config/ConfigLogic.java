package com.drarario.daily.logic.config;

import android.os.Handler;
import android.os.Looper;

import com.drarario.daily.api.model.AppConfigResult;
import com.drarario.daily.logic.task.BackgroundTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the app's background tasks on one worker thread. The app's configuration (config.AppConfig)
 * is read in place, so load has nothing to fetch first: it runs the task, or reports success to the
 * callback on the main thread.
 */
public class ConfigLogic {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public interface Callback {
        void onSuccess();

        void onError();
    }

    public interface OnConfigResultListener {
        void onSucc(AppConfigResult result);

        void onFail(String msg);
    }

    public static void execute(BackgroundTask task) {
        executor.execute(task);
    }

    public static void load(BackgroundTask task) {
        execute(task);
    }

    public static void load(final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /** Like load(Callback): reports the configuration in place, on the main thread. */
    public static void requestConfig(final OnConfigResultListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSucc(new AppConfigResult());
            }
        });
    }
}
