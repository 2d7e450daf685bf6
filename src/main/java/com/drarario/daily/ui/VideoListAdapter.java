/*
 * Binds each shared video to its row: the title, path and creation time go into three text views,
 * and the delete view gets a listener that carries the activity and that row's video.
 */
package com.drarario.daily.ui;

import android.content.Context;
import android.widget.TextView;

import com.drarario.daily.models.entity.ShareVideoList;
import com.drarario.daily.R;

import java.util.ArrayList;

/**
 * The videos the user shared: title, path and time, with a delete button each.
 */
class VideoListAdapter extends com.jimi_wu.ptlrecyclerview.c.b_2<ShareVideoList.DataBean> {

    final ShareVideoListActivity activity;

    /**
     * The activity is kept only to hand to each delete listener.
     */
    VideoListAdapter(ShareVideoListActivity activity, Context context, ArrayList<ShareVideoList.DataBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
        this.activity = activity;
    }

    @Override
    protected void a(com.jimi_wu.ptlrecyclerview.c.c_2 holder, ShareVideoList.DataBean dataBean) {
        ((TextView) holder.a(R.id.tv_video_title)).setText(dataBean.getTitle());
        ((TextView) holder.a(R.id.tv_video_content)).setText(dataBean.getPath());
        ((TextView) holder.a(R.id.tv_video_time)).setText(dataBean.getCreated_at());
        // A new listener is made on every bind, so a recycled row deletes the video it now shows
        // and not the one it first held.
        holder.a(R.id.tv_video_delete).setOnClickListener(new VideoItemDeleteClickListener(activity, dataBean));
    }
}
