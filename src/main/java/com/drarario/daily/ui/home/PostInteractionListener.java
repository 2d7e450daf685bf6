/*
 * Redraws the collected list when a post is removed. The removed id is not used, and the whole
 * adapter is refreshed.
 */
package com.drarario.daily.ui.home;

import com.drarario.daily.logic.user.InteractionManager;

/**
 * A post removed: the collected list shows its rows again.
 */
class PostInteractionListener extends InteractionManager.EmptyInteractionListener {

    final TransformMineListFragment fragment;

    PostInteractionListener(TransformMineListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostRemoved(long postId) {
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
