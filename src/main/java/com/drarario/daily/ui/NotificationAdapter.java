/*
 * Fills one notification row from its entry. Read entries hide the tab_tip marker on a white
 * background, and unread ones show it on a tinted background. The sender's avatar, the sender's
 * name, a fixed caption chosen by notification type and the creation time are then set. Rows whose
 * entry or nested data is null are left unchanged.
 */
package com.drarario.daily.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarario.daily.R;
import com.drarario.daily.models.entity.NotificationsList;

import java.util.ArrayList;

class NotificationAdapter extends com.jimi_wu.ptlrecyclerview.c.b_2<NotificationsList.DataBeanX> {

    final UserInformationActivity activity;

    NotificationAdapter(UserInformationActivity activity, Context context, ArrayList<NotificationsList.DataBeanX> dataList, int layoutId) {
        super(context, dataList, layoutId);
        this.activity = activity;
    }

    @Override
    protected void a(com.jimi_wu.ptlrecyclerview.c.c_2 holder, NotificationsList.DataBeanX dataBeanX) {
        // Returns without touching the row when either value is null, so a reused row keeps
        // whatever its previous entry set.
        if (dataBeanX != null && dataBeanX.getData() != null) {
            // Background and marker are set in both branches, so a reused row never keeps the read
            // state of the entry shown before it.
            if (dataBeanX.isRead_at()) {
                holder.a(R.id.tab_tip).setVisibility(View.GONE);
                holder.a(R.id.item_information).setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.a(R.id.tab_tip).setVisibility(View.VISIBLE);
                holder.a(R.id.item_information).setBackgroundColor(Color.parseColor("#F1F7FA"));
            }
            // Glide shows userhead_nor while the avatar loads, center-crops the image and skips
            // the transition animation.
            Glide.with(c).load(dataBeanX.getData().getUser_avatar())
                    .placeholder(R.drawable.userhead_nor)
                    .centerCrop()
                    .dontAnimate()
                    .into((ImageView) holder.a(R.id.comment_item_logo));
            ((TextView) holder.a(R.id.comment_item_userName)).setText(dataBeanX.getData().getUser_name());
            // Only the exact type string reply gets the reply caption; every other type, including
            // unknown ones, gets the comment caption.
            if (dataBeanX.getType().equals("reply")) {
                ((TextView) holder.a(R.id.comment_item_content)).setText("回复了你");
            } else {
                ((TextView) holder.a(R.id.comment_item_content)).setText("评论了你");
            }
            ((TextView) holder.a(R.id.comment_item_time)).setText(dataBeanX.getCreated_at());
        }
    }
}
