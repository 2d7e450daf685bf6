/*
 * Keeps the "see more" view's visibility in step with the photo tool's fade; on tells whether the
 * fade shows or hides it.
 */
package com.drarario.daily.ui.home;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * The end of the photo tool's fade: the tool is shown or hidden for good.
 */
class PhotoToolAnimatorListener implements Animator.AnimatorListener {

    final TransformItemPhotoView view;
    final boolean on;

    PhotoToolAnimatorListener(TransformItemPhotoView view, boolean on) {
        this.view = view;
        this.on = on;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // When showing, the view becomes visible as the fade starts so the fade-in can be seen;
        // hiding waits for the end.
        if (on) {
            view.mPhotoImgMore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.mPhotoImgMore.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancelled fade still leaves the view visible or gone as asked, the same as a finished
        // one.
        view.mPhotoImgMore.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
