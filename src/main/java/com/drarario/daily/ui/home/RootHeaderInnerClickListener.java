package com.drarario.daily.ui.home;

import com.drarario.daily.ui.header.RootHeaderView;
import com.drarario.daily.ui.home.expandmore.ExpandMoreItem;

/**
 * An entry of the collected list's header: the page's own header listener hears of it.
 */
class RootHeaderInnerClickListener extends RootHeaderView.EmptyInnerViewClickListener {

    final TransformMineListFragment fragment;

    RootHeaderInnerClickListener(TransformMineListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInnerViewClick(ExpandMoreItem moreItem) {
        if (fragment.headerListener != null) {
            fragment.headerListener.onInnerViewClick(moreItem);
        }
    }
}
