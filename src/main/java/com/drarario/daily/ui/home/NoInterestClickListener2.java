package com.drarario.daily.ui.home;

import android.view.View;

/**
 * "Not interested" on a row of more videos.
 */
class NoInterestClickListener2 implements View.OnClickListener {

    final TransformItemMoreVideoView view;

    NoInterestClickListener2(TransformItemMoreVideoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.dispatchUninterestedClick(view.mPost);
    }
}
