/*
 * Overrides only the add and remove callbacks of FavoriteStore's empty listener; each calls the
 * fragment's onRefresh, whatever the pid.
 */
package com.drarario.daily.ui.home;

import com.drarario.daily.logic.cache2.FavoriteStore;

/**
 * An effort collected or dropped: the collected list refreshes.
 */
class TopicFavoriteListener extends FavoriteStore.EmptyFavoriteListener {

    final TransformMineListFragment fragment;

    TopicFavoriteListener(TransformMineListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFavoriteAdded(long pid) {
        fragment.onRefresh();
    }

    @Override
    public void onFavoriteRemoved(long pid) {
        fragment.onRefresh();
    }
}
