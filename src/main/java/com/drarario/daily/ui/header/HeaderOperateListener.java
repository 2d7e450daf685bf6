package com.drarario.daily.ui.header;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.logic.user.InteractionManager;

/**
 * A like, unlike or removal of a post shows in the header's top posts at once: a liked or unliked
 * top post takes the new state and count, so its next tap does the opposite.
 */
class HeaderOperateListener extends InteractionManager.InnerEmptyInteractionListener {

    final HeaderTopView view;

    HeaderOperateListener(HeaderTopView view) {
        this.view = view;
    }

    @Override
    public void onPostChanged(Post post) {
        for (Post top : view.mTransformAdapter.getPosts()) {
            if (top.id == post.id) {
                top.changeLike(post.isLiked());
            }
        }
        view.refreshPosts();
    }

    @Override
    public boolean needNotify(long postId) {
        return view.mTransformAdapter != null;
    }

    @Override
    public void onPostRemoved(long postId) {
        view.refreshPosts();
    }
}
