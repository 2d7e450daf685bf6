package com.drarario.daily.ui.home;

import android.view.View;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Shows the GIF row's state: no drawable yet is the spinner over the cover; a drawable shows the
 * GIF while it plays and the cover with the play button while it stands.
 */
class GifReadyRunnable implements Runnable {

    final TransformItemGifView view;
    final GifDrawable drawable;

    GifReadyRunnable(TransformItemGifView view, GifDrawable drawable) {
        this.view = view;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        if (drawable == null) {
            view.mGifPlay.setVisibility(View.GONE);
            view.mGifLoading.setVisibility(View.VISIBLE);
            view.showLoadingAnimation(true);
            view.mTopicImg.setVisibility(View.VISIBLE);
            view.mGifImageView.setVisibility(View.GONE);
        } else if (!drawable.isRecycled()) {
            boolean playing = drawable.isPlaying();
            view.mGifPlay.setVisibility(playing ? View.GONE : View.VISIBLE);
            view.mGifLoading.setVisibility(View.GONE);
            view.showLoadingAnimation(false);
            view.mTopicImg.setVisibility(playing ? View.GONE : View.VISIBLE);
            view.mGifImageView.setVisibility(playing ? View.VISIBLE : View.GONE);
        }
    }
}
