package com.drarario.daily.ui.home;

import android.view.View;

/**
 * The play button of a row of more videos: the row's post is played.
 */
class VideoPlayClickListener implements View.OnClickListener {

    final TransformItemMoreVideoView view;

    VideoPlayClickListener(TransformItemMoreVideoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.dispatchPlayClick(view.mPost);
    }
}
