/*
 * Posted with an opened GifDrawable for PlayGifActivity2, and does nothing once the activity is
 * destroyed.
 */
package com.drarario.daily.ui.user;

import android.view.View;

/**
 * Shows a newly opened GIF in the viewer and plays it.
 */
class PlayGif2ShowRunnable implements Runnable {

    final PlayGifActivity2 activity;
    final pl.droidsonroids.gif.GifDrawable gifDrawable;

    PlayGif2ShowRunnable(PlayGifActivity2 activity, pl.droidsonroids.gif.GifDrawable gifDrawable) {
        this.activity = activity;
        this.gifDrawable = gifDrawable;
    }

    @Override
    public void run() {
        if (!activity.destroyed) {
            // The loading message is hidden here, so it goes away when the GIF appears.
            activity.downloadDataText.setVisibility(View.GONE);
            activity.gifView.setImageDrawable(gifDrawable);
            // Unlike PlayGif2AttachRunnable, which only sets the drawable, this also starts
            // playback.
            gifDrawable.start();
        }
    }
}
