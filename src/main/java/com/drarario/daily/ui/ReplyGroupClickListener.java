package com.drarario.daily.ui;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * A reply row has nothing to expand: the click is consumed. A click on the last reply shown asks
 * for the next page of replies.
 */
class ReplyGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final ReplyActivity activity;

    ReplyGroupClickListener(ReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (groupPosition == parent.getExpandableListAdapter().getGroupCount() - 1) {
            activity.loadMore();
        }
        return true;
    }
}
