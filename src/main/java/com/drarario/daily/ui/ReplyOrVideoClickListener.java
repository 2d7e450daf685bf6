/*
 * Opens the target of a tapped notification in UserInformationActivity. A "reply" notification
 * opens ReplyActivity with the comment id, the comment body and the pagination count; every other
 * type opens TFXVideoDetailsActivity. Both branches first call submitComment with the
 * notification's ID and start the screen with request code 1.
 */
package com.drarario.daily.ui;

import android.content.Intent;

import com.jimi_wu.ptlrecyclerview.HeaderAndFooter.g;

class ReplyOrVideoClickListener implements g {
    final UserInformationActivity activity;

    ReplyOrVideoClickListener(final UserInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int pos) {
        Intent intent;
        // The type must be non-null; any value other than "reply" takes the video branch.
        if (activity.notificationItems.get(pos).getType().equals("reply")) {
            activity.submitComment(activity.notificationItems.get(pos).getID());
            int replyId = activity.notificationItems.get(pos).getData().getComment_id();
            int replyCount = activity.notifications.getMeta().getPagination().getCount();
            String comment = activity.notificationItems.get(pos).getData().getComment_body();
            intent = new Intent(activity, ReplyActivity.class);
            intent.putExtra("action", 0);
            intent.putExtra("replyCount", replyCount);
            intent.putExtra("replyId", replyId);
            intent.putExtra("comment", comment);
            activity.startActivityForResult(intent, 1);
        } else {
            activity.submitComment(activity.notificationItems.get(pos).getID());
            // For other notification types the int comment_id is used as the video id and widened
            // to long, so the "id" extra is stored as a long.
            long videoid = activity.notificationItems.get(pos).getData().getComment_id();
            intent = new Intent(activity, TFXVideoDetailsActivity.class);
            intent.putExtra("action", 0);
            intent.putExtra("id", videoid);
            activity.startActivityForResult(intent, 1);
        }
    }
}
