/*
 * Sends a tap on the author's name to the row's user click handling, which the avatar also uses.
 */
package com.drarario.daily.ui.home;

import android.view.View;

/**
 * The author's name on a photo row.
 */
class PhotoUserNameClickListener implements View.OnClickListener {

    final TransformItemPhotoView view;

    PhotoUserNameClickListener(TransformItemPhotoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.doUserClick();
    }
}
