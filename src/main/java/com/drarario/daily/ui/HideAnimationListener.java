/*
 * Waits for the album list's hide animation to end and then sets the list to GONE, so it takes no
 * layout space and gets no taps.
 */
package com.drarario.daily.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the album list once it has slid out.
 */
class HideAnimationListener implements Animation.AnimationListener {
    final SelectedPictureActivity activity;

    HideAnimationListener(SelectedPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Done at the end rather than at the start, so the slide stays visible until it has
        // finished.
        activity.dirListView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
