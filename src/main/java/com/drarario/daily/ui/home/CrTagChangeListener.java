package com.drarario.daily.ui.home;

import com.drarario.daily.logic.tag.CrTagManager;

/**
 * An effort made or changed in the user's own tag: the collected list refreshes.
 */
class CrTagChangeListener extends CrTagManager.CrTagListener {

    final TransformMineListFragment fragment;

    CrTagChangeListener(TransformMineListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreateEffortResponse() {
        fragment.onRefresh();
    }

    @Override
    public void onUpdateEffortResponse(int effortId) {
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
