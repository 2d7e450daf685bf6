package com.drarario.daily.ui;

import android.view.View;

/**
 * The send button while a comment is being replied to: on the detail page for the comment of the
 * group, on the reply screen for the comment it shows.
 */
class ReplyClickListener implements View.OnClickListener {

    final TFXVideoDetailsActivity activity;
    final int groupPosition;
    final ReplyActivity replyActivity;

    ReplyClickListener(TFXVideoDetailsActivity activity, int groupPosition) {
        this.activity = activity;
        this.groupPosition = groupPosition;
        this.replyActivity = null;
    }

    ReplyClickListener(ReplyActivity replyActivity) {
        this.activity = null;
        this.groupPosition = 0;
        this.replyActivity = replyActivity;
    }

    @Override
    public void onClick(View v) {
        if (replyActivity != null) {
            replyActivity.sendComment();
        } else {
            activity.submitReply(groupPosition);
        }
    }
}
