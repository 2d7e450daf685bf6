package com.drarario.daily.ui.user;

/**
 * Puts the drawable (null clears it) into the viewer as it is, playing or paused.
 */
class PlayGif2AttachRunnable implements Runnable {

    final PlayGifActivity2 activity;
    final pl.droidsonroids.gif.GifDrawable gifDrawable;

    PlayGif2AttachRunnable(PlayGifActivity2 activity, pl.droidsonroids.gif.GifDrawable gifDrawable) {
        this.activity = activity;
        this.gifDrawable = gifDrawable;
    }

    @Override
    public void run() {
        if (!activity.destroyed) {
            activity.gifView.setImageDrawable(gifDrawable);
        }
    }
}
