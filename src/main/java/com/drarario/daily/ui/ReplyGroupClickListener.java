package com.drarario.daily.ui;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * A reply row has nothing to expand: the click is consumed.
 */
class ReplyGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final ReplyActivity activity;

    ReplyGroupClickListener(ReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
