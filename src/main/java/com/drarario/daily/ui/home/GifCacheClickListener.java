/*
 * Plays a GIF already cached for the view's post, found by passing the post's demo value to the
 * download manager. When nothing is cached, it swaps in the fallback handler.
 */
package com.drarario.daily.ui.home;

import android.view.View;

import com.drarario.daily.util.StringUtils;
import com.drarario.daily.logic.download.file.DownloadManager;

import pl.droidsonroids.gif.GifDrawable;

// 点击时播放已缓存的GIF
class GifCacheClickListener implements View.OnClickListener {
    final ToyTransformItemGifView view;
    final ToyTransformItemGifView.GifPlayHandler fallbackListener;

    GifCacheClickListener(ToyTransformItemGifView view, ToyTransformItemGifView.GifPlayHandler fallbackListener) {
        this.view = view;
        this.fallbackListener = fallbackListener;
    }

    @Override
    public void onClick(View v) {
        String localPath = DownloadManager.getInstance().getLocalPath(view.mPost.demo);
        // With no cached copy, this click downloads nothing; only the next click on the view
        // reaches the fallback.
        if (!StringUtils.isEmpty(localPath)) {
            try {
                // A decode failure is only printed, which leaves the view unchanged and keeps this
                // listener in place.
                GifDrawable drawable = new GifDrawable(localPath);
                view.gifPlay(drawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // force download while user click
            v.setOnClickListener(fallbackListener);
        }
    }
}
