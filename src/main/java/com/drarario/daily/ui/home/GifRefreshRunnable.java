/*
 * Syncs a GIF item's controls with a drawable: null means loading; otherwise the controls follow
 * whether the drawable is playing.
 */
package com.drarario.daily.ui.home;

import android.view.View;

import com.drarario.daily.logic.download.file.DownloadManager;

import pl.droidsonroids.gif.GifDrawable;

// 刷新UI显示
class GifRefreshRunnable implements Runnable {
    final ToyTransformItemGifView view;
    final GifDrawable drawable;

    GifRefreshRunnable(ToyTransformItemGifView view, GifDrawable drawable) {
        this.view = view;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        // Loading is cleared first and set true again below only while a live drawable plays.
        DownloadManager.getInstance().setLoading(false);
        if (drawable == null) {
            view.mGifPlay.setVisibility(View.GONE);
            view.mGifLoading.setVisibility(View.VISIBLE);
            view.showLoadingAnimation(true);
            view.mTopicImg.setVisibility(View.VISIBLE);
            view.mGifImageView.setVisibility(View.GONE);
            // The null case also stops danmaku, using the view's operate callback.
            view.mDanmakuHelper.stop(view.mOnDanmakuOperateCallback);
        } else if (drawable != null && !drawable.isRecycled()) {
            // Both checks must hold for playing. For example, a paused GIF shows the play button
            // and cover and hides the GIF view.
            boolean hasPlaying = drawable.isRunning() && drawable.isPlaying();
            DownloadManager.getInstance().setLoading(hasPlaying);
            view.mGifPlay.setVisibility(hasPlaying ? View.GONE : View.VISIBLE);
            view.mGifLoading.setVisibility(View.GONE);
            view.showLoadingAnimation(false);
            view.mTopicImg.setVisibility(hasPlaying ? View.GONE : View.VISIBLE);
            view.mGifImageView.setVisibility(hasPlaying ? View.VISIBLE : View.GONE);
        }
    }
}
