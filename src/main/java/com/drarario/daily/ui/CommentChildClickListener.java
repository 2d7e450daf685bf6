package com.drarario.daily.ui;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * A tap on a reply starts a reply to the comment it belongs to.
 */
class CommentChildClickListener implements ExpandableListView.OnChildClickListener {

    final TFXVideoDetailsActivity activity;

    CommentChildClickListener(TFXVideoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        activity.setReplyHint(groupPosition);
        activity.toggleKeyboard();
        return true;
    }
}
