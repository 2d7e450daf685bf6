/*
 * On click, resets the shared QiniuStorageManager and switches it to batch mode. It then queues
 * one task for each fixed local image path, using a key from generateKey, and starts the upload
 * with false.
 */
package com.drarario.daily;

import android.view.View;

import com.drarario.daily.logic.upload.QiniuStorageManager;

import java.util.ArrayList;

class UploadClickListener implements View.OnClickListener {

    final TestFragment fragment;

    UploadClickListener(TestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Uploads four local images in batch mode, which publishes them as one image post.
        ArrayList<String> list = new ArrayList<String>();
        list.add("/sdcard/Pictures/DrararioPhotos/IMG_290663_1.jpg");
        list.add("/sdcard/Pictures/DrararioPhotos/IMG_200002556_1.jpg");
        list.add("/sdcard/Pictures/DrararioPhotos/IMG_127423_4.jpg");
        list.add("/sdcard/Pictures/DrararioPhotos/IMG_127844_1.jpg");
        QiniuStorageManager manager = QiniuStorageManager.getInstance().reset().setMode(QiniuStorageManager.MODE_BATCH);
        for (String path : list) {
            QiniuStorageManager.RequestTask task = new QiniuStorageManager.RequestTask();
            task.path = path;
            // Each task gets a key from the manager before it is queued.
            task.key = manager.generateKey();
            manager.addTask(task);
        }
        // Every task is queued before startUpload, so the batch includes all four images.
        manager.startUpload(false);
    }
}
