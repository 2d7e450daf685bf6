/*
 * Feeds search results into a vlayout DelegateAdapter as two-column video cards. Callers pass each
 * page of results to setData, then call notifyItemsAppended (or a full notify) so the RecyclerView
 * picks up the rows. onBindViewHolder sizes each card from the screen width given to the
 * constructor, fills it from dataList, and wires clicks on play, cover, unlock, display box and
 * favourite to the SearchItemActionListener set through setItemListener. The adapter keeps the
 * last page received in searchList and the accumulated rows in dataList; the next method call
 * reads both.
 */
package com.drarario.daily.ui;

import android.content.Context;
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
import com.drarario.daily.R;
import com.drarario.daily.callback.SearchItemActionListener;
import com.drarario.daily.listener.ItemClickListener;
import com.drarario.daily.models.entity.SearchList;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends  DelegateAdapter.Adapter {
    SearchItemActionListener itemListener;
    Context context;
    private int width;
    private  int itemCount = 0;
    private LayoutHelper layoutHelper;

    /**
     * Every page passed to setData accumulates here, and bind positions index straight into this
     * list.
     */
    List<SearchList.DataBean> dataList = new ArrayList<>();
    private RecyclerView.LayoutParams layoutParams;
    /**
     * Last page received; getItemCount reports zero until it is set, and notifyItemsAppended uses
     * its size.
     */
    private SearchList searchList;
    /**
     * Nothing in this class assigns it, so the click callbacks pass it on as null.
     */
    File cacheFile = null;

    public SearchResultAdapter(Context context, final LayoutHelper layoutHelper, final RecyclerView.LayoutParams layoutParams,
                               int width) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.layoutParams = layoutParams;
        this.width = width;
    }

    /**
     * Defaults the row layout params to fill the parent in both directions.
     */
    public SearchResultAdapter(Context context, final LayoutHelper layoutHelper, int width) {
        this(context, layoutHelper, new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT), width);
    }
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with no parent, so the row's root layout params come from the RecyclerView
        // rather than the XML.
        return  new SearchResultHolder(View.inflate(context, R.layout.item_tfx_video, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchResultHolder h = (SearchResultHolder)holder;
        final int imageWidth = getCardWidth();
        // Video area keeps a 16:9 ratio to the card width; a 1080-pixel width gives a 492-pixel
        // card and (492 × 9) / 16 = 276 pixels of height after integer division.
        h.mVideoContained.getLayoutParams().height =  ((imageWidth * 9) / 16);
        if (dataList != null && dataList.size() > 0)  {
            // Uses the image view's measured width at bind time to request a cover frame of that
            // width through the query string appended to the cover URL.
            int width = h.mVideoImage.getMeasuredWidth();
            String vframePath = dataList.get(position).getCover() + "?vframe/jpg/offset/2/w/" + width;
            com.bumptech.glide.Glide.with(context).load(vframePath).placeholder(R.drawable.placeholde2x).into(h.mVideoImage);
            h.mPlayCount.setText(String.valueOf(dataList.get(position).getUsed_count()));
            h.mVideoTitle.setText(dataList.get(position).getTitle());
            // Unlocked items hide the price and diamond icon and show the other button image;
            // locked items show both and the price text.
            if (dataList.get(position).isUnlock()) {
                h.mDiamondImage.setVisibility(View.GONE);
                h.mPrice.setVisibility(View.GONE);
                h.mFXUnlock.setImageResource(R.drawable.btn_shiyong);
            } else {
                h.mDiamondImage.setVisibility(View.VISIBLE);
                h.mPrice.setVisibility(View.VISIBLE);
                h.mFXUnlock.setImageResource(R.drawable.btn_jiesuo);
                h.mPrice.setText(String.valueOf(dataList.get(position).getPrice()));
            }
            if (dataList.get(position).isFavorite()) {
                h.mFXCollect.setSelected(true);
            } else {
                h.mFXCollect.setSelected(false);
            }
            // Falls back to the default head image when the author has no avatar URL, and to a
            // fixed user name when the name is null.
            if (dataList.get(position).getAuthor().getAvatar() != null) {
                com.bumptech.glide.Glide.with(context).load(dataList.get(position).getAuthor().getAvatar()).placeholder(R.drawable.img_dehead3x).into(h.mConsumerIcon);
            } else {
                h.mConsumerIcon.setImageResource(R.drawable.img_dehead3x);
            }

            if (dataList.get(position).getAuthor().getName() != null) {
                h.mUserName.setText(dataList.get(position).getAuthor().getName());
            } else {
                h.mUserName.setText("ToyFXUser");
            }
        }
        // Listeners are set on every bind because holders are recycled; each one captures this
        // bind's position and reads dataList at click time.
        h.mPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemClick(view, ItemClickListener.ITEM_VIDEO_COVER, cacheFile, dataList.get(position));
                }
            }
        });
        h.mVideoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemClick(view, ItemClickListener.ITEM_VIDEO_COVER, cacheFile, dataList.get(position));
                }
            }
        });
        h.mFXUnlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemClick(view, ItemClickListener.ITEM_UNLOCK_EFFECT, cacheFile, dataList.get(position));
                }
            }
        });
        h.mDisplayBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {
                    itemListener.onSendClick(view, ItemClickListener.ITEM_DISPLAY_BOX, dataList.get(position));
                }
            }
        });
        h.mFXCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {
                    itemListener.onFavoriteClick(view, ItemClickListener.ITEM_FX_COLLECT, dataList.get(position));
                }
            }
        });
    }

    // Two cards per row with three gaps of 3% of the total width
    private int  getCardWidth() {
        // For width 1080, padding is 32 (1080 × 3 / 100 = 32.4, truncated), so the card is (1080 −
        // 96) / 2 = 492.
        final int imagePadding = this.width * 3 / 100;
        return (this.width -  (imagePadding * 3)) / 2;
    }

    @Override
    public int getItemCount() {
        // Reports zero before the first setData call, even if dataList already has entries.
        if (searchList == null) {
            itemCount = 0;
        } else {
            itemCount = dataList.size();
        }
        return itemCount;
    }

    /**
     * Appends the page's rows to dataList, or replaces the list when isClearData is true; it sends
     * no notification, and a null list or list.getData() throws here.
     */
    public void setData(final SearchList list, boolean isClearData) {
        this.searchList = list;
        if(isClearData) {
            dataList.clear();
        }
        for(int i = 0; i < list.getData().size(); i++) {
            dataList.add(list.getData().get(i));
        }

    }
    /**
     * Assumes the last setData appended searchList's rows to the end: with 20 rows before and 10
     * new, it notifies 10 inserts starting at 20. Call it only after setData with isClearData
     * false; after a clear, a full refresh is the matching notification.
     */
    public void notifyItemsAppended() {
        int itemStart = dataList.size() - searchList.getData().size();
        notifyItemRangeInserted(itemStart, searchList.getData().size());
    }


    public void setItemListener(SearchItemActionListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Child views are injected into these fields by the ButterKnife.bind call in the constructor.
     */
    public class SearchResultHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_video_image)    ImageView mVideoImage;
        @BindView(R.id.play_count)        TextView  mPlayCount;
        @BindView(R.id.iv_play)           ImageView mPlay;
        @BindView(R.id.tv_video_title)    TextView  mVideoTitle;
        @BindView(R.id.tv_diamond_count)  TextView  mPrice;
        @BindView(R.id.iv_diamond_count)  ImageView mDiamondImage;
        @BindView(R.id.iv_texiao_jiesuo)  ImageView mFXUnlock;
        @BindView(R.id.iv_shoucang)       ImageView mFXCollect;
        @BindView(R.id.iv_display_box)    ImageView mDisplayBox;
        @BindView(R.id.cv_consumer_icon)  CircleImageView mConsumerIcon;
        @BindView(R.id.user_name)         TextView  mUserName;
        @BindView(R.id.rl_video_contained) RelativeLayout mVideoContained;
        public SearchResultHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
