/*
 * Hands a tap on the album row's tag to the row, with the tapped view and the post given at
 * construction rather than the row's current post.
 */
package com.drarario.daily.ui.home;

import android.view.View;

import com.drarario.daily.api.model.Post;

/**
 * The album row's tag: opens the tag.
 */
class OperateTagClickListener implements View.OnClickListener {

    final TransformItemAlbumView view;
    final Post post;

    OperateTagClickListener(TransformItemAlbumView view, Post post) {
        this.view = view;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        view.dispatchTagClick(v, post);
    }
}
