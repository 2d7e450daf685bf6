/*
 * Sends a tap on the photo row's avatar to the row's user click handling, which the author's name
 * also uses.
 */
package com.drarario.daily.ui.home;

import android.view.View;

/**
 * The author's avatar on a photo row.
 */
class PhotoAvatarClickListener implements View.OnClickListener {

    final TransformItemPhotoView view;

    PhotoAvatarClickListener(TransformItemPhotoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.doUserClick();
    }
}
