/*
 * Download callback for an effort item whose only work is calling setLoading(false) on the shared
 * download manager, on each progress report and on error. Completion does nothing.
 */
package com.drarario.daily.ui.home;

import com.drarario.daily.logic.download.file.DownloadManager;

class EffortDownloadCallback implements DownloadManager.DownloadCallback {
    final TransformEffortItemVideoView1 view;

    EffortDownloadCallback(TransformEffortItemVideoView1 view) {
        this.view = view;
    }

    @Override
    public void onProgress(String fullPath, long downloadId) {
        // No post id is checked here, so any download reported to this callback clears the flag.
        DownloadManager.getInstance().setLoading(false);
    }

    @Override
    public void onError(long downloadID) {
        DownloadManager.getInstance().setLoading(false);
    }

    @Override
    public void onComplete(String fullPath, long downloadId) {
        // nothing to do
    }
}
