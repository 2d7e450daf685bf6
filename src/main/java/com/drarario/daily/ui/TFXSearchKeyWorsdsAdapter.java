/*
 * Shows a list of search keyword strings in a RecyclerView, one row per string, each row inflated
 * from the search title result layout and bound through SearchViewHolder. Taps are handled by the
 * holder, not the adapter. Each holder keeps the listener the adapter had when the holder was
 * created, and reports the tapped view and its position to OnItemClickListener.onItemClick.
 */
package com.drarario.daily.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarario.daily.R;

import java.util.List;

/**
 * 视频搜索记录Adapter
 */
public class TFXSearchKeyWorsdsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {


    private OnItemClickListener itemClickListener;
    private Context context;
    /**
     * The list is held by reference and read on every bind and count, so changes to it show up
     * once the adapter is notified.
     */
    private List<String> titles;

    public TFXSearchKeyWorsdsAdapter(Context context, List<String> titles) {
        this.context = context;
        this.titles = titles;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_search_title_result, null);
        return new SearchViewHolder(view, itemClickListener, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchViewHolder viewHolder = (SearchViewHolder) holder;
        // With a null list the row keeps whatever text the recycled view already had.
        if (titles != null) {
            viewHolder.title.setText(titles.get(position));
        }
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public int getItemCount() {
        return titles.size();

    }

    /**
     * 注册点击监听
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        // Only holders created after this call get the new listener, because each holder captures
        // the listener in its constructor, so it should be set before the list is first laid out.
        this.itemClickListener = itemClickListener;
    }

    public static class SearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener itemClickListener;
        private Context context;

        @BindView(R.id.relativelayout_destination_unit)
        RelativeLayout relativelayoutDestinationUnit;
        @BindView(R.id.textview_destination_name)
        TextView title;
        @BindView(R.id.imageview_destination_mark)
        ImageView imageviewDestinationMark;

        public SearchViewHolder(View itemView, OnItemClickListener itemClickListener, Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemClickListener = itemClickListener;
            this.context = context;
            // The whole row is the click target, not just the title text.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // No callback is made when no listener was set at creation time.
                itemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * 列表点击监听
     */
    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }
}
