package com.drarario.daily.ui.user;

/**
 * Puts the drawable (null clears it) into the viewer as it is, playing or paused.
 */
class PlayGif3AttachRunnable implements Runnable {

    final PlayGifActivity3 activity;
    final pl.droidsonroids.gif.GifDrawable gifDrawable;

    PlayGif3AttachRunnable(PlayGifActivity3 activity, pl.droidsonroids.gif.GifDrawable gifDrawable) {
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
