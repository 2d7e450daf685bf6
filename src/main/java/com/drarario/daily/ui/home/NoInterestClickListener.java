/*
 * Forwards a tap to the album row's uninterested dispatch, with the post the row holds when tapped
 * rather than when the listener was built.
 */
package com.drarario.daily.ui.home;

import android.view.View;

/**
 * The album row's "not interested".
 */
class NoInterestClickListener implements View.OnClickListener {

    final TransformItemAlbumView view;

    NoInterestClickListener(TransformItemAlbumView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.dispatchUninterestedClick(view.mPost);
    }
}
