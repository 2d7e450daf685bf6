package com.drarario.daily.ui;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * A tap on a comment starts a reply to it; the group stays expanded.
 */
class CommentGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final TFXVideoDetailsActivity activity;

    CommentGroupClickListener(TFXVideoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        activity.setReplyHint(groupPosition);
        activity.toggleKeyboard();
        return true;
    }
}
