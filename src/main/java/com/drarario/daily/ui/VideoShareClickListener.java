/*
 * Share button on the video details screen. Once details are loaded, it reports an FX_Share event
 * and builds a Post from the title, the share URL and a cover image URL sized to the screen width.
 * It then opens the share dialog and pauses the player.
 */
package com.drarario.daily.ui;

import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.logic.analytics.UmengReporter;
import com.drarario.daily.logic.share.ShareHelper;

class VideoShareClickListener implements View.OnClickListener{

    final TFXVideoDetailsActivity activity;

    VideoShareClickListener(TFXVideoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens until videoDetails has been loaded.
        if (activity.videoDetails != null) {
            UmengReporter.onEvent("FX_Share");
            Post post = new Post();
            post.title = activity.videoDetails.getTitle();
            post.shareUrl = activity.videoDetails.getShare_url();
            final DisplayMetrics dm = new DisplayMetrics();
            Display display = activity.getWindowManager().getDefaultDisplay();
            int width = 0;
            // getRealMetrics exists only from API 17, so older devices use getMetrics, which can
            // report a smaller width that leaves out system decorations.
            if (Build.VERSION.SDK_INT < 17) {
                display.getMetrics(dm);
                width = dm.widthPixels;
            } else {
                display.getRealMetrics(dm);
                width = dm.widthPixels;
            }
            // Appends a fixed query that ends with the width, so a width of 1080 gives the cover
            // followed by ?vframe/jpg/offset/2/w/1080.
            post.imageSmall = activity.cover + "?vframe/jpg/offset/2/w/" + width;

            ShareHelper.getInstance().showShareDialog(activity, post);

            // Paused after the share dialog opens, so playback does not run behind it.
            activity.mVideoPlayer.pause();
        }
    }
}
