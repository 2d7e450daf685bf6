/*
 * TFXVideoAdapter supplies the effect cards to a vlayout DelegateAdapter. It hands back the
 * LayoutHelper it was built with, holds the card data in items, and binds one card per position.
 * Binding sizes the picture from screenWidth, loads the cover and avatar with Glide, switches the
 * card between its unlocked and locked look, and installs click listeners. Each listener is built
 * from this adapter and the bound position. setVideos only changes the list, so the caller must
 * notify the adapter before the grid shows the change.
 */
package com.drarario.daily.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.drarario.daily.R;
import com.drarario.daily.callback.ItemActionListener;
import com.drarario.daily.models.entity.TFXVideoList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The home grid's effect cards (item_tfx_video). Cover, play button and title open the detail;
 * the use button, the box button and the favourite report to the listener.
 */
public class TFXVideoAdapter extends DelegateAdapter.Adapter<TFXVideoAdapter.TFXVideoHolder> {

    Context context;
    /**
     * Starts empty, so getItemCount is 0 until setVideos adds a page.
     */
    List<TFXVideoList.DataBean> items = new ArrayList<>();
    ItemActionListener listener;
    /**
     * The local file handed to the listener with a use; the home grid keeps none.
     */
    File useMode = null;
    private LayoutHelper layoutHelper;
    private int screenWidth;

    /**
     * screenWidth is in pixels and is read on every bind to size the card picture; layoutHelper is
     * returned unchanged by onCreateLayoutHelper.
     */
    public TFXVideoAdapter(Context context, LayoutHelper layoutHelper, int screenWidth) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.screenWidth = screenWidth;
    }

    /**
     * This setter does not check for null; a null listener is stored as given.
     */
    public void setOnItemActionListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * clear=true replaces the cards with this page, clear=false appends it.
     */
    public void setVideos(TFXVideoList videoList, boolean clear) {
        // Nothing here calls notifyDataSetChanged, so the grid redraws only when the caller
        // notifies it.
        if (clear) {
            items.clear();
        }
        // A page with null data adds nothing: with clear=true the grid ends up empty, and with
        // clear=false it keeps its cards.
        if (videoList.getData() != null) {
            items.addAll(videoList.getData());
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public TFXVideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The card is inflated with no parent, so the root's layout_ attributes from the XML are
        // not applied.
        return new TFXVideoHolder(View.inflate(context, R.layout.item_tfx_video, null));
    }

    @Override
    public void onBindViewHolder(TFXVideoHolder holder, int position) {
        TFXVideoList.DataBean item = items.get(position);
        // Two columns with three gaps of 3% of the screen; the picture is 16:9 of a column.
        int cardWidth = (screenWidth - screenWidth * 3 / 100 * 3) / 2;
        // For a 1080-pixel screen, 1080*3/100 truncates to 32, so the gaps take 96, cardWidth is
        // (1080-96)/2 = 492 and the height is 492*9/16 = 276. Only the height is set here.
        holder.videoContained.getLayoutParams().height = cardWidth * 9 / 16;
        // cardWidth goes into the URL suffix, so different widths give Glide different URLs.
        Glide.with(context)
                .load(item.getCover() + "?vframe/jpg/offset/2/w/" + cardWidth)
                .placeholder(R.drawable.placeholde2x)
                .into(holder.videoImage);
        holder.playCount.setText(String.valueOf(item.getUsed_count()));
        holder.videoTitle.setText(item.getTitle());
        // Both branches set the diamond, the price and the button image, so a recycled holder does
        // not keep the other state's look.
        if (item.isUnlock()) {
            holder.diamondImage.setVisibility(View.GONE);
            holder.price.setVisibility(View.GONE);
            holder.unlock.setImageResource(R.drawable.btn_shiyong);
        } else {
            holder.diamondImage.setVisibility(View.VISIBLE);
            holder.price.setVisibility(View.VISIBLE);
            holder.unlock.setImageResource(R.drawable.btn_jiesuo);
            holder.price.setText(String.valueOf(item.getPrice()));
        }
        holder.collect.setSelected(item.isFavorite());
        // The default head image is set explicitly when there is no author or avatar, which
        // replaces any avatar left by a recycled card.
        if (item.getAuthor() != null && item.getAuthor().getAvatar() != null) {
            Glide.with(context).load(item.getAuthor().getAvatar()).placeholder(R.drawable.img_dehead3x).into(holder.consumerIcon);
        } else {
            holder.consumerIcon.setImageResource(R.drawable.img_dehead3x);
        }
        holder.userName.setText(item.getAuthor() != null && item.getAuthor().getName() != null ? item.getAuthor().getName() : "ToyFXUser");

        // These listeners are rebuilt on every bind and replace the earlier ones, so a recycled
        // holder's clicks refer to the position bound last.
        holder.videoImage.setOnClickListener(new VideoDetailLaunchListener(this, position));
        holder.play.setOnClickListener(new VideoDetailLaunchListener2(this, position));
        holder.videoTitle.setOnClickListener(new VideoDetailLaunchListener3(this, position));
        holder.unlock.setOnClickListener(new VideoItemUseListener(this, position));
        holder.displayBox.setOnClickListener(new VideoItemPrimaryClickListener(this, position));
        holder.collect.setOnClickListener(new VideoItemSecondaryClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the card's views once per holder, so binding does not search the view tree again.
     */
    static class TFXVideoHolder extends RecyclerView.ViewHolder {
        final RelativeLayout videoContained;
        final ImageView videoImage;
        final ImageView play;
        final TextView playCount;
        final TextView videoTitle;
        final ImageView diamondImage;
        final TextView price;
        final ImageView unlock;
        final ImageView collect;
        final ImageView displayBox;
        final ImageView consumerIcon;
        final TextView userName;

        TFXVideoHolder(View itemView) {
            super(itemView);
            videoContained = (RelativeLayout) itemView.findViewById(R.id.rl_video_contained);
            videoImage = (ImageView) itemView.findViewById(R.id.iv_video_image);
            play = (ImageView) itemView.findViewById(R.id.iv_play);
            playCount = (TextView) itemView.findViewById(R.id.play_count);
            videoTitle = (TextView) itemView.findViewById(R.id.tv_video_title);
            diamondImage = (ImageView) itemView.findViewById(R.id.iv_diamond_count);
            price = (TextView) itemView.findViewById(R.id.tv_diamond_count);
            unlock = (ImageView) itemView.findViewById(R.id.iv_texiao_jiesuo);
            collect = (ImageView) itemView.findViewById(R.id.iv_shoucang);
            displayBox = (ImageView) itemView.findViewById(R.id.iv_display_box);
            consumerIcon = (ImageView) itemView.findViewById(R.id.cv_consumer_icon);
            userName = (TextView) itemView.findViewById(R.id.user_name);
        }
    }
}
