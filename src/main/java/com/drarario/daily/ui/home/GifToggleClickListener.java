/*
 * Play and pause handler for a GIF item. If the image view already holds a GifDrawable, a click
 * toggles it and refreshes the controls. Otherwise it refreshes with null and downloads the demo
 * file, whose callback later calls onGifReady or onLoadFailed.
 */
package com.drarario.daily.ui.home;

import android.view.View;

import com.drarario.daily.logic.download.file.DownloadManager;
import com.drarario.daily.logic.analytics.UmengReporter;

import pl.droidsonroids.gif.GifDrawable;

// GIF图片点击播放
class GifToggleClickListener extends ToyTransformItemGifView.GifPlayHandler {
    final ToyTransformItemGifView view;

    GifToggleClickListener(ToyTransformItemGifView view) {
        // GifPlayHandler is an inner class of the view, so the view is given as its enclosing
        // instance.
        view.super();
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        UmengReporter.setReadFrom("FROM_TAB");
        boolean isGifInit = view.mGifImageView != null && view.mGifImageView.getDrawable() != null;
        if (isGifInit) {
            // A drawable of any other type makes the click do nothing.
            if (view.mGifImageView.getDrawable() instanceof GifDrawable) {
                GifDrawable drawable = (GifDrawable) view.mGifImageView.getDrawable();
                if (drawable.isPlaying()) {
                    drawable.stop();
                } else {
                    drawable.start();
                }
                view.refresh(drawable);
            }
        } else {
            view.refresh(null);
            // download
            DownloadManager.getInstance().download(view.mPost.demo, view.mPost.id, new GifDownloadCallback(this));
        }
    }

    @Override
    public void onLoadFailed() {
        // The failure UI is posted to the view's queue with a 10 ms delay rather than run from the
        // download callback.
        view.postDelayed(new GifLoadFailureRunnable(this), 10L);
    }

    @Override
    public void onGifReady(GifDrawable drawable) {
        view.gifPlay(drawable);
    }
}
