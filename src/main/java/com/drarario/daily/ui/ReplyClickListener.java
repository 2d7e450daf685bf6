package com.drarario.daily.ui;

import android.view.View;

/**
 * The send button of the reply screen.
 */
class ReplyClickListener implements View.OnClickListener {
    final ReplyActivity activity;

    ReplyClickListener(ReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendComment();
    }
}
