/*
 * Reports a VideoDownloader download for PlayVideoActivity2 in its text view and, when the
 * download is done, plays the saved file.
 */
package com.drarario.daily.ui.user;

import android.view.View;

import com.drarario.daily.logic.download.video.VideoDownloader;

import java.io.File;

/**
 * Shows the download speed while the video is fetched, then plays it.
 */
class PlayVideo2DownloadCallback implements VideoDownloader.DownLoadThemeListener {

    final PlayVideoActivity2 activity;

    PlayVideo2DownloadCallback(PlayVideoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url) {
        activity.downloadDataText.setVisibility(View.VISIBLE);
        // The text is reset to zero so it does not show an earlier download's speed before the
        // first progress report arrives.
        activity.downloadDataText.setText("0 KB/s");
    }

    @Override
    public void onDownloadProgress(String url, int downLoaded, int max, int speed) {
        // Only the speed is shown; downLoaded and max are not used. For example, a speed of 120 is
        // shown as "120 KB/s".
        activity.downloadDataText.setText(speed + " KB/s");
    }

    @Override
    public void onDownloadDone(String url, String path) {
        // The screen may have closed while the file was fetched.
        if (activity.isDestroyed) {
            return;
        }
        activity.downloadDataText.setVisibility(View.GONE);
        activity.playFile(new File(path));
    }

    /**
     * A cancel changes nothing, so the text stays visible with the last speed shown.
     */
    @Override
    public void onDownloadCancel(String url) {
    }

    @Override
    public void onDownloadError(int errorType, String errorMsg) {
        // An error only hides the speed text; nothing plays and this callback shows no toast.
        activity.downloadDataText.setVisibility(View.GONE);
    }
}
