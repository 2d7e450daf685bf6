package com.drarario.daily.ui.home;

import android.view.View;

import com.drarario.daily.api.model.Post;

/**
 * The tag of a row of more videos: opens the tag.
 */
class OperateTagClickListenerVideo implements View.OnClickListener {

    final TransformItemMoreVideoView view;
    final Post post;

    OperateTagClickListenerVideo(TransformItemMoreVideoView view, Post post) {
        this.view = view;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        view.dispatchTagClick(v, post);
    }
}
