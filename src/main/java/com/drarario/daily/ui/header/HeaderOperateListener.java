package com.drarario.daily.ui.header;

import com.drarario.daily.logic.user.InteractionManager;
import com.drarario.daily.ui.home.TransformItemView;

/**
 * A like, unlike or removal of a post shows in the header's top posts at once.
 */
class HeaderOperateListener extends InteractionManager.EmptyInteractionListener {

    final HeaderTopView view;

    HeaderOperateListener(HeaderTopView view) {
        this.view = view;
    }

    @Override
    public void onViewLiked(TransformItemView itemView, long postId, boolean feedEffort) {
        view.refreshPosts();
    }

    @Override
    public void onViewUnliked(TransformItemView itemView, long postId, boolean feedEffort) {
        view.refreshPosts();
    }

    @Override
    public void onPostRemoved(long postId) {
        view.refreshPosts();
    }
}
