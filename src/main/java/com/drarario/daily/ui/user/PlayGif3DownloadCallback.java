/*
 * Reports a GIF download for PlayGifActivity3 in its loading text, then hands the finished file to
 * the activity's show path or its failure path.
 */
package com.drarario.daily.ui.user;

import android.view.View;

import com.drarario.daily.R;
import com.drarario.daily.logic.download.gif.DownloadManager;

/**
 * Shows that the GIF is being fetched, then opens it; a failed download ends as a failed load.
 */
class PlayGif3DownloadCallback implements DownloadManager.DownloadCallback {

    final PlayGifActivity3 activity;

    PlayGif3DownloadCallback(PlayGifActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String url, long id) {
        activity.downloadDataText.setVisibility(View.VISIBLE);
        activity.downloadDataText.setText(R.string.s_loading_post_gif_get);
    }

    /**
     * Progress is ignored, so the loading text keeps what onStart set until onFinish.
     */
    @Override
    public void onProgress(String url, long id) {
    }

    @Override
    public void onFinish(long id) {
        // After the activity is destroyed nothing is done, so no view of a closed screen is
        // touched.
        if (activity.destroyed) {
            return;
        }
        activity.downloadDataText.setVisibility(View.GONE);
        // The file is looked up again by the item's display URL, not by the download id; a null
        // path goes to the failed-load handling.
        String path = DownloadManager.getInstance().getLocalPath(activity.data.getDisplay());
        if (path != null) {
            activity.resetHideTimer();
            activity.showGifFile(path);
        } else {
            activity.onGifLoadFailed();
        }
    }
}
