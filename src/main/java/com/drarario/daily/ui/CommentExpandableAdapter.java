/*
 * Gives an ExpandableListView its comments, one group per comment, with that comment's replies as
 * the children. The adapter keeps its own list of comment beans. updateComments either replaces
 * that list or appends a page to it, and it does not notify the view, so callers must call
 * notifyDataSetChanged afterwards. Rows are inflated once and then reused through convertView, and
 * every field is set again each time a row is bound.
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
import com.drarario.daily.models.entity.CommentReplyList;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of an effect's detail page: each comment is a group, its replies are the children.
 */
public class CommentExpandableAdapter extends BaseExpandableListAdapter {

    final TFXVideoDetailsActivity activity;
    /**
     * Holds references to the beans of every page loaded so far, in load order; group positions
     * index this list.
     */
    private final List<CommentReplyList.DataBean> comments = new ArrayList<>();

    public CommentExpandableAdapter(TFXVideoDetailsActivity activity, CommentReplyList list) {
        this.activity = activity;
        // Loads the first page with clear=true; a null list leaves the adapter empty.
        updateComments(list, true);
    }

    /**
     * clear=true shows only this page's comments, clear=false adds them after the earlier pages.
     */
    public void updateComments(CommentReplyList list, boolean clear) {
        if (clear) {
            comments.clear();
        }
        // A null list, or a list with null data, adds nothing; with clear=true the adapter is then
        // empty.
        if (list != null && list.getData() != null) {
            comments.addAll(list.getData());
        }
    }

    @Override
    public int getGroupCount() {
        return comments.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<CommentReplyList.RepliesBean> replies = comments.get(groupPosition).getReplies();
        // A comment whose replies are null counts as having zero children, so getChild is never
        // asked about it.
        return replies == null ? 0 : replies.size();
    }

    @Override
    public CommentReplyList.DataBean getGroup(int groupPosition) {
        return comments.get(groupPosition);
    }

    @Override
    public CommentReplyList.RepliesBean getChild(int groupPosition, int childPosition) {
        // Relies on getChildrenCount having returned more than childPosition, which means the
        // replies are non-null here.
        return comments.get(groupPosition).getReplies().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions; hasStableIds returns false because clearing or appending pages
        // moves them.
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
        // A reused row still shows the previous comment, so every view below must be set on each
        // call.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_comment_group, parent, false);
        CommentReplyList.DataBean comment = getGroup(groupPosition);
        ImageView logo = (ImageView) view.findViewById(R.id.comment_item_logo);
        // Without an avatar the default head is set directly, which also replaces the image a
        // reused row still shows; when an avatar exists but fails to load, Glide shows the same
        // default.
        if (comment.getUser() != null && comment.getUser().getAvatar() != null) {
            Glide.with(activity).load(comment.getUser().getAvatar()).error(R.drawable.userhead_nor).dontAnimate().into(logo);
        } else {
            logo.setImageResource(R.drawable.userhead_nor);
        }
        ((TextView) view.findViewById(R.id.comment_item_userName)).setText(comment.getUser() == null ? "" : comment.getUser().getName());
        ((TextView) view.findViewById(R.id.comment_item_content)).setText(comment.getBody());
        ((TextView) view.findViewById(R.id.comment_item_time)).setText(comment.getCreated_at());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_comment_reply, parent, false);
        CommentReplyList.RepliesBean reply = getChild(groupPosition, childPosition);
        // A reply is shown as name, full-width colon, body; a reply without a user shows only the
        // colon and the body.
        String name = reply.getUser() == null ? "" : reply.getUser().getName();
        ((TextView) view.findViewById(R.id.reply_item_content)).setText(name + "：" + reply.getBody());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for CommentChildClickListener to receive taps on replies.
        return true;
    }
}
