/*
 * Routes one task's upload result back to the manager. It stores the returned image info on the
 * task, which is null on failure, then calls onTaskFinished.
 */
package com.drarario.daily.logic.upload;

class RequestTaskCallback implements QiniuStorageManager.UploadCallback {

    final RequestTaskRunnable runnable;

    RequestTaskCallback(RequestTaskRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onResult(boolean isOk, QiniuStorageManager.ImageInfo imageInfo) {
        runnable.task.imageInfo = imageInfo;
        runnable.manager.onTaskFinished(isOk, runnable.task);
    }

}
