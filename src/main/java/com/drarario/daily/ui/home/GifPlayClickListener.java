/*
 * Drives the GIF row's play button. If a GIF is already in the image view, it is toggled between
 * playing and stopped; otherwise the file is downloaded under the post's id and then started. The
 * listener reads and changes the row's views and post directly. The download callbacks drop any
 * result whose id no longer matches the row's post, because the row may be bound to another post
 * by then.
 */
package com.drarario.daily.ui.home;

import android.view.View;

import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.R;
import com.drarario.daily.logic.analytics.UmengReporter;
import com.drarario.daily.logic.download.file.DownloadManager;

import pl.droidsonroids.gif.GifDrawable;

/**
 * The play button of a GIF post: a loaded GIF is paused or played on; otherwise the GIF is
 * downloaded (the spinner shows meanwhile) and then played.
 */
class GifPlayClickListener extends TransformItemGifView.GifPlayClickListenerBase {

    final TransformItemGifView view;

    GifPlayClickListener(TransformItemGifView view) {
        // The base is an inner class of the GIF row, so its constructor needs the row as its
        // enclosing instance.
        view.super();
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        UmengReporter.setReadFrom("FROM_TAB");
        onGifAction();
    }

    @Override
    public void onGifAction() {
        if (view.mPost == null) {
            return;
        }
        // A GifDrawable already in the view means the file was loaded before, so no download is
        // needed.
        if (view.mGifImageView.getDrawable() instanceof GifDrawable) {
            GifDrawable drawable = (GifDrawable) view.mGifImageView.getDrawable();
            if (drawable.isPlaying()) {
                drawable.stop();
            } else {
                drawable.start();
            }
            view.refresh(drawable);
        } else {
            view.refresh(null);
            // The post's url is used when it is present, and its image otherwise.
            String url = view.mPost.url != null ? view.mPost.url : view.mPost.image;
            DownloadManager.getInstance().download(url, view.mPost.id, new DownloadManager.DownloadCallback() {
                @Override
                public void onProgress(String fullPath, long downloadId) {
                }

                @Override
                public void onError(long downloadId) {
                    if (view.mPost != null && downloadId == view.mPost.id) {
                        onLoadFailed();
                    }
                }

                @Override
                public void onComplete(String fullPath, long downloadId) {
                    if (view.mPost != null && downloadId == view.mPost.id) {
                        try {
                            // The GifDrawable constructor throws on a missing or unreadable file,
                            // and that case ends as a load failure.
                            onGifLoaded(new GifDrawable(fullPath));
                        } catch (Exception e) {
                            e.printStackTrace();
                            onLoadFailed();
                        }
                    }
                }
            });
        }
    }

    /** The GIF could not be had: a toast says so and the row goes back to its cover. */
    final void onLoadFailed() {
        // The download callback may run off the UI thread, so the view changes are posted to the
        // view's thread.
        view.post(new Runnable() {
            @Override
            public void run() {
                MainThreadToaster.showToast(view.getContext().getString(R.string.s_error_post_gif_get));
                view.mGifPlay.setVisibility(View.VISIBLE);
                view.mGifLoading.setVisibility(View.GONE);
                view.showLoadingAnimation(false);
                view.mTopicImg.setVisibility(View.VISIBLE);
                view.mGifImageView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onGifLoaded(GifDrawable drawable) {
        view.mGifImageView.setImageDrawable(drawable);
        drawable.start();
        view.refresh(drawable);
    }
}
