/*
 * Returns a GIF item to its idle look after a failed load. It shows an error toast, brings back
 * the play button and cover, and hides the loading indicator and the GIF view; the toggle
 * handler's onLoadFailed posts it.
 */
package com.drarario.daily.ui.home;

import android.view.View;

import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.R;

class GifLoadFailureRunnable implements Runnable {
    final GifToggleClickListener handler;

    GifLoadFailureRunnable(GifToggleClickListener handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        MainThreadToaster.showToast(handler.view.getContext().getString(R.string.s_error_post_gif_get)); // 开始（播放）GIF失败
        handler.view.mGifPlay.setVisibility(View.VISIBLE);
        handler.view.mGifLoading.setVisibility(View.GONE);
        handler.view.showLoadingAnimation(false);
        handler.view.mTopicImg.setVisibility(View.VISIBLE);
        handler.view.mGifImageView.setVisibility(View.GONE);
    }
}
