/*
 * Reloads the fragment's list once OfflineTagCache reports a clear, but only if the clear
 * succeeded and the fragment's view is still attached.
 */
package com.drarario.daily.ui.home;

import com.drarario.daily.logic.cache.OfflineTagCache;

/**
 * The offline lists were cleared: the collected list loads again.
 */
class TagCacheClearListener implements OfflineTagCache.ClearListener {

    final TransformMineListFragment fragment;

    TagCacheClearListener(TransformMineListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClearResult(boolean result) {
        if (result && fragment.isViewAttached()) {
            fragment.onReloadData();
        }
    }
}
