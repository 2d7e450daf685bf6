package com.drarario.daily.ui;

import android.widget.ExpandableListView;

/**
 * Expanding the last comment shown asks for the next page of comments.
 */
class CommentGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    final TFXVideoDetailsActivity activity;

    CommentGroupExpandListener(TFXVideoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        if (groupPosition == activity.expandableListView.getExpandableListAdapter().getGroupCount() - 1) {
            activity.loadNextCommentPage();
        }
    }
}
