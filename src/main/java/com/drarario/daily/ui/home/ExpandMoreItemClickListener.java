/*
 * Closes the expanding panel whenever any entry is chosen. The entry's title is only logged, so
 * which entry was chosen does not change what happens.
 */
package com.drarario.daily.ui.home;

import android.view.View;

import com.drarario.daily.ui.home.expandmore.ExpandMoreItem;
import com.drarario.daily.ui.home.expandmore.ExpandMoreView;
import com.drarario.daily.util.Logger;

/**
 * An entry chosen in the expanding panel closes the panel over the list.
 */
class ExpandMoreItemClickListener implements ExpandMoreView.OnItemViewClickListener {

    final TransformReplaceExpandMoreFragment fragment;

    ExpandMoreItemClickListener(TransformReplaceExpandMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemViewClick(View view, ExpandMoreItem item) {
        Logger.debug("ExpandMoreItemClickListener", "onItemViewClick: " + item.getTitle());
        // Closing the panel goes through the fragment rather than the panel view itself.
        fragment.closeExpandMoreView();
    }
}
