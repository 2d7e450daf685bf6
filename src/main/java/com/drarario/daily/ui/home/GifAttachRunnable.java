/*
 * Puts a decoded GIF into the item's image view, starts it, then refreshes the controls around it
 * to match.
 */
package com.drarario.daily.ui.home;

import pl.droidsonroids.gif.GifDrawable;

// 附加GIF显示到UI显示
class GifAttachRunnable implements Runnable {
    final ToyTransformItemGifView view;
    final GifDrawable drawable;

    GifAttachRunnable(ToyTransformItemGifView view, GifDrawable drawable) {
        this.view = view;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        view.mGifImageView.setImageDrawable(drawable);
        drawable.start();
        // Refresh runs after start(), so it sees the drawable in its started state.
        view.refresh(drawable);
    }
}
