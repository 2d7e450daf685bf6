package com.drarario.daily.ui.home;

import com.drarario.daily.api.model.Tag;

/**
 * A sub tag chosen under the home tabs: the container shows that tag's feed.
 */
class LongClickListener implements HomeNavigationUnderView.HomeNavigationTagClickedListener {

    final TransformReplaceFragment fragment;

    LongClickListener(TransformReplaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagClicked(int position, Tag tag, String fromWhere) {
        fragment.notifyResetUIAtSubtabClicked(position, tag, fromWhere);
    }
}
