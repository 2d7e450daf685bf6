/*
 * Shows the replies of one comment as flat rows of an ExpandableListView. The constructor copies
 * the first page of replies into the adapter's own list, and setData either replaces that list or
 * appends to it. getGroupView fills an item_reply row from the reply at that position. Every child
 * method reports nothing, so no row can expand. setData does not notify the list, so new rows
 * appear only after the caller notifies the adapter.
 */
package com.drarario.daily.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarario.daily.R;
import com.drarario.daily.models.entity.ReplyList;

import java.util.ArrayList;
import java.util.List;

/**
 * The replies of one comment, one group row each; replies have no children.
 */
class ReplyAdapter extends BaseExpandableListAdapter {
    final ReplyActivity activity;
    /**
     * The adapter keeps its own list rather than the page's list, so later pages can be appended
     * to it or replace it.
     */
    private final List<ReplyList.DataBean> replies = new ArrayList<ReplyList.DataBean>();

    ReplyAdapter(ReplyActivity activity, ReplyList replyList) {
        this.activity = activity;
        // A page whose data is null leaves the list empty instead of passing null to addAll.
        if (replyList.getData() != null) {
            replies.addAll(replyList.getData());
        }
    }

    /**
     * A refresh replaces the rows with the page's; otherwise the page is appended.
     */
    void setData(ReplyList replyList, boolean refresh) {
        // With 20 rows shown, a refresh with a 10-reply page leaves 10 rows, while appending the
        // same page leaves 30.
        if (refresh) {
            replies.clear();
        }
        if (replyList.getData() != null) {
            replies.addAll(replyList.getData());
        }
    }

    @Override
    public int getGroupCount() {
        return replies.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // No group has children, so getChild, getChildView and getChildId are never given a real
        // child.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return replies.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, and hasStableIds reports false, so the list cannot rely on ids across
        // data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and the layout is inflated only when the list offers
        // no view.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_reply, parent, false);
        }
        ReplyList.DataBean reply = replies.get(groupPosition);
        // Avatar and name are set only when the reply has a user; Glide shows userhead_nor if the
        // avatar fails to load, and dontAnimate skips the fade-in.
        if (reply.getUser() != null) {
            Glide.with(activity).load(reply.getUser().getAvatar()).error(R.drawable.userhead_nor).dontAnimate()
                    .into((ImageView) convertView.findViewById(R.id.comment_item_logo));
            ((TextView) convertView.findViewById(R.id.comment_item_userName)).setText(reply.getUser().getName());
        }
        ((TextView) convertView.findViewById(R.id.comment_item_content)).setText(reply.getBody());
        ((TextView) convertView.findViewById(R.id.comment_item_time)).setText(reply.getCreated_at());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
