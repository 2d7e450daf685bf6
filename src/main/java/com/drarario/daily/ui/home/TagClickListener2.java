package com.drarario.daily.ui.home;

import android.view.View;

import com.drarario.daily.api.model.Post;

/**
 * The tag of a row of the user's own posts: opens the tag.
 */
class TagClickListener2 implements View.OnClickListener {

    final TransformItemCRImages3View view;
    final Post post;

    TagClickListener2(TransformItemCRImages3View view, Post post) {
        this.view = view;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        view.dispatchTagClick(v, post);
    }
}
