/*
 * vlayout adapter for a grid of unlockable effect videos. setVideos fills videos, replacing or
 * appending a page, and keeps that page in videoList. notifyNewItemsInserted then announces the
 * page as a range at the end of the list. onBindViewHolder sizes each card's video area from
 * itemWidth, fills in cover, counts, price, favourite state and author, and attaches click
 * listener classes that carry this adapter and the row position. getItemCount reports zero until
 * setVideos has been called at least once.
 */
package com.drarario.daily.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.drarario.daily.R;
import com.drarario.daily.callback.ItemActionListener;
import com.drarario.daily.models.entity.TFXVideoList;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserUnlockTFXAdapter extends DelegateAdapter.Adapter {

    Context context;
    ItemActionListener listener;
    private LayoutHelper layoutHelper;
    private RecyclerView.LayoutParams layoutParams;
    /**
     * Recomputed on each getItemCount call; it is not a running total.
     */
    private int itemCount = 0;
    /**
     * The page most recently passed to setVideos. Both getItemCount's null check and the range in
     * notifyNewItemsInserted depend on it.
     */
    private TFXVideoList videoList;
    List<TFXVideoList.DataBean> videos = new ArrayList<>();
    /**
     * Width used by computeItemHeight to size the video area of every card.
     */
    private int itemWidth;

    File cacheFile = null;

    public UserUnlockTFXAdapter(Context context, LayoutHelper layoutHelper, int itemWidth) {
        // Defaults the item layout params to MATCH_PARENT in both directions.
        this(context, layoutHelper, new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT), itemWidth);
    }

    public UserUnlockTFXAdapter(Context context, LayoutHelper layoutHelper, @NonNull RecyclerView.LayoutParams layoutParams, int width) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.layoutParams = layoutParams;
        this.itemWidth = width;
    }

    /**
     * clear true replaces the current items and false appends the page after them. videoList and
     * its getData() must be non-null. No notify is sent, so the caller must call
     * notifyNewItemsInserted or another notify method afterwards.
     */
    public void setVideos(TFXVideoList videoList, boolean clear) {
        this.videoList = videoList;
        if (clear) {
            videos.clear();
        }
        for (int i = 0; i < videoList.getData().size(); i++) {
            videos.add(videoList.getData().get(i));
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent. The holder's constructor binds the views.
        UserUnlockTFXHolder holder = new UserUnlockTFXHolder(View.inflate(context, R.layout.item_tfx_video, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        UserUnlockTFXHolder unlockHolder = (UserUnlockTFXHolder) holder;
        int itemHeight = computeItemHeight();
        // The video area is 9/16 of the card height, computed in integer arithmetic. Example:
        // itemWidth 1000 gives an item height of 455, and 455 * 9 / 16 = 255 pixels.
        unlockHolder.mVideoContained.getLayoutParams().height = (int) (itemHeight * 9 / 16);
        if (videos != null && videos.size() > 0) {
            // getMeasuredWidth is 0 until the image view has been measured, so the first binding
            // of a fresh holder asks for width 0.
            int videoWidth = unlockHolder.mVideoImage.getMeasuredWidth();
            // The cover URL gets a fixed query suffix that ends with the requested width.
            String curImageUrl = videos.get(position).getCover() + "?vframe/jpg/offset/2" + "/w/" + videoWidth;
            Glide.with(context)
                    .load(curImageUrl)
                    .placeholder(R.drawable.placeholde2x)
                    .into(unlockHolder.mVideoImage);
            unlockHolder.mPlayCount.setText(String.valueOf(videos.get(position).getUsed_count()));
            unlockHolder.mVideoTitle.setText(videos.get(position).getTitle());
            boolean unLock = videos.get(position).isUnlock();
            // Both branches set visibility and image, so a recycled holder does not keep the
            // previous item's locked or unlocked look.
            if (unLock) {
                unlockHolder.mDiamondImage.setVisibility(View.GONE);
                unlockHolder.mPrice.setVisibility(View.GONE);
                unlockHolder.mFXUnlock.setImageResource(R.drawable.btn_shiyong);
            } else {
                unlockHolder.mDiamondImage.setVisibility(View.VISIBLE);
                unlockHolder.mPrice.setVisibility(View.VISIBLE);
                unlockHolder.mFXUnlock.setImageResource(R.drawable.btn_jiesuo);
                unlockHolder.mPrice.setText(String.valueOf(videos.get(position).getPrice()));
            }

            // The selected state of the favourite button mirrors isFavorite, so it follows
            // whatever item was bound last.
            if (videos.get(position).isFavorite()) {
                unlockHolder.mFXCollect.setSelected(true);
            } else {
                unlockHolder.mFXCollect.setSelected(false);
            }
            // getAuthor() must be non-null. A null avatar falls back to the default head image
            // without calling Glide.
            if (videos.get(position).getAuthor().getAvatar() != null) {
                Glide.with(context)
                        .load(videos.get(position).getAuthor().getAvatar())
                        .placeholder(R.drawable.img_dehead3x)
                        .into(unlockHolder.mConsumerIcon);
            } else {
                unlockHolder.mConsumerIcon.setImageResource(R.drawable.img_dehead3x);
            }
            if (videos.get(position).getAuthor().getName() != null){
                unlockHolder.mUserName.setText(videos.get(position).getAuthor().getName());
            } else {
                // Fixed fallback shown when the author has no name.
                unlockHolder.mUserName.setText("ToyFXUser");
            }
        }

        // New listeners are made on every bind, each holding this position. They replace the ones
        // from the holder's earlier item.
        unlockHolder.mPlay.setOnClickListener(new DemoPlayClickListener(this, position));
        unlockHolder.mVideoImage.setOnClickListener(new DemoPreviewClickListener(this, position));
        unlockHolder.mFXUnlock.setOnClickListener(new FxUseClickListener(this, position));
        unlockHolder.mDisplayBox.setOnClickListener(new ItemClickListener(this, position));
        unlockHolder.mFXCollect.setOnClickListener(new ItemActionClickListener(this, position));
    }

    /**
     * Removes three gaps of 3% of itemWidth each, then halves the rest. Example: itemWidth 1000
     * gives a gap of 30, and (1000 - 90) / 2 = 455. The integer division happens before the
     * multiplication, so small widths round each gap down.
     */
    private int computeItemHeight() {
        return (itemWidth - (itemWidth * 3 / 100) * 3) / 2;
    }

    @Override
    public int getItemCount() {
        // Zero until setVideos has run. After that the count is the size of videos, including
        // appended pages.
        if (videoList == null) {
            itemCount = 0;
        } else {
            itemCount = videos.size();
        }
        return itemCount;
    }


    public class UserUnlockTFXHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_video_image)
        ImageView mVideoImage;
        @BindView(R.id.play_count)
        TextView mPlayCount;
        @BindView(R.id.iv_play)
        ImageView mPlay;
        @BindView(R.id.tv_video_title)
        TextView mVideoTitle;
        @BindView(R.id.tv_diamond_count)
        TextView mPrice;
        @BindView(R.id.iv_diamond_count)
        ImageView mDiamondImage;
        @BindView(R.id.iv_texiao_jiesuo)
        ImageView mFXUnlock;
        @BindView(R.id.iv_shoucang)
        ImageView mFXCollect;
        @BindView(R.id.iv_display_box)
        ImageView mDisplayBox;
        @BindView(R.id.cv_consumer_icon)
        CircleImageView mConsumerIcon;
        @BindView(R.id.user_name)
        TextView mUserName;
        @BindView(R.id.rl_video_contained)
        RelativeLayout mVideoContained;

        public UserUnlockTFXHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Announces the last page as inserted at the tail of the list. Example: after a 10-item page
     * is appended to 10 existing items, videos holds 20, so the range starts at 10 with a count of
     * 10. Call it only after setVideos with clear false.
     */
    public void notifyNewItemsInserted() {
        notifyItemRangeInserted(videos.size() - videoList.getData().size(), videoList.getData().size());
    }


    /**
     * Stores the action listener, replacing any earlier one. Null is accepted.
     */
    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }
}
