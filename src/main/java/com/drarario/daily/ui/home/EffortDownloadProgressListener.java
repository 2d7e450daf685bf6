/*
 * Shows video download progress in the item view's status text and, on completion, passes the
 * file's absolute path to notifyOnNativeCallback. A listener built with paused set to true ignores
 * every event.
 */
package com.drarario.daily.ui.home;

import android.view.View;

import java.io.File;

import com.drarario.daily.logic.download.video.VideoDownloader;

class EffortDownloadProgressListener implements VideoDownloader.DownloadCallback {
    final TransformEffortItemVideoView1 view;
    final boolean paused;

    EffortDownloadProgressListener(TransformEffortItemVideoView1 view, boolean paused) {
        this.view = view;
        this.paused = paused;
    }

    @Override
    public void onProgress(String fullPath, long id) {
        if (paused) {
            // NO-OP
        } else {
            // Only the post the view currently shows gets progress text; an event for another id
            // hides the text.
            if (view.mPost != null && view.mPost.id == id) {
                view.downloadDataTv.setVisibility(View.VISIBLE);
                view.downloadDataTv.setText("Loading " + fullPath);
            } else {
                view.downloadDataTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onComplete(File file, long id) {
        if (paused) {
            // NO-OP
        } else {
            // The text is hidden on every completion, even when the id no longer matches.
            view.downloadDataTv.setVisibility(View.GONE);
            if (file != null && view.mPost != null && view.mPost.id == id) {
                view.notifyOnNativeCallback(file.getAbsolutePath());
            }
        }
    }

    @Override
    public void onReset() {
        // NO-OP
    }
}
