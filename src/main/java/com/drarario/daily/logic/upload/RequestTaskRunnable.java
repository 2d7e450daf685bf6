/*
 * Runs one queued task on the main thread. It builds a File from the task's path and starts the
 * token-and-upload chain, with a callback that reports back to the manager for this same task.
 */
package com.drarario.daily.logic.upload;

import com.drarario.daily.util.Logger;

import java.io.File;

class RequestTaskRunnable implements Runnable {

    final QiniuStorageManager.RequestTask task;
    final QiniuStorageManager manager;

    RequestTaskRunnable(QiniuStorageManager manager, QiniuStorageManager.RequestTask task) {
        this.manager = manager;
        this.task = task;
    }

    @Override
    public void run() {
        Logger.d(QiniuStorageManager.TAG, "do request task normal.");
        manager.uploadWithToken(task.key, new File(task.path), new RequestTaskCallback(this));
    }

}
