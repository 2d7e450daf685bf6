package com.drarario.daily.ui;

import android.view.View;

/**
 * The send button while a comment is being replied to.
 */
class ReplyClickListener implements View.OnClickListener {

    final TFXVideoDetailsActivity activity;
    final int groupPosition;

    ReplyClickListener(TFXVideoDetailsActivity activity, int groupPosition) {
        this.activity = activity;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onClick(View v) {
        activity.submitReply(groupPosition);
    }
}
