/*
 * Backs a two-column staggered RecyclerView: an optional header at position 0 spanning both
 * columns, then one TransformItemRecyclerView card per transform. A header shifts every card's
 * adapter position by one, so getItemCount adds it and onBindViewHolder subtracts it before
 * indexing mItems. Callers change the list and record how many cards the last page appended, which
 * lets getAppendPosition find the first of them. A tapped card is opened through
 * TransformLauncher.
 */
package com.drarario.daily.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.drarario.daily.FSMain;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.Transform;
import com.drarario.daily.api.model.Transforms;
import com.drarario.daily.api.model.User;
import com.drarario.daily.ui.home.TransformItemRecyclerView;
import com.drarario.daily.ui.home.launch.TransformLauncher;

import in.srain.cube.image.ImageLoader;

/**
 * The cards of the two-column grid, under an optional header that spans both columns. A tapped
 * card opens its post.
 */
public class TransformAdapter extends RecyclerView.Adapter<TransformAdapter.ViewHolder> {

    /**
     * The header type is used only when a header view is set and the position is 0.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CARD = 1;

    /** Hears a tapped author. */
    public interface AdapterListener {
        void onUserClicked(User user, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private final Context mContext;
    private ImageLoader mImageLoader;
    private final Transforms mItems = new Transforms();
    private View mHeaderView;
    private boolean mShowAuthor = true;
    private boolean mShowTags = true;
    private boolean mTitleBarVisible = true;
    private AdapterListener mAdapterListener;
    /**
     * Set by callers after appending. resetState returns it to 0, so getAppendPosition then gives
     * the item count.
     */
    private int mAppendedCount;

    public TransformAdapter(Context context, ImageLoader imageLoader) {
        mContext = context;
        mImageLoader = imageLoader;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
    }

    public boolean hasHeader() {
        return mHeaderView != null;
    }

    public void setShowAuthor(boolean showAuthor) {
        mShowAuthor = showAuthor;
    }

    public void setShowTags(boolean showTags) {
        mShowTags = showTags;
    }

    public void setTitleBarVisible(boolean titleBarVisible) {
        mTitleBarVisible = titleBarVisible;
    }

    public void setAdapterListener(AdapterListener listener) {
        mAdapterListener = listener;
    }

    /** The cards kept offline: they are shown as they are. */
    public void setTransforms(Transforms transforms) {
        setItems(transforms);
    }

    public void setItems(Transforms transforms) {
        mItems.clear();
        mItems.addAll(transforms);
    }

    /** A copy of the cards shown, as the offline copy keeps them. */
    public Transforms getTransforms() {
        Transforms copy = new Transforms();
        copy.addAll(mItems);
        return copy;
    }

    public void appendItems(Transforms transforms) {
        mItems.addAll(transforms);
    }

    public void prependItems(Transforms transforms) {
        mItems.addAll(0, transforms);
    }

    /** How many cards the last page appended. */
    public void setAppendedCount(int appendedCount) {
        mAppendedCount = appendedCount;
    }

    /** The position of the first card the last page appended. */
    public int getAppendPosition() {
        // Counts from the full item count, header included, and never goes below 0. For example, a
        // header and 30 cards with 10 just appended give 31 - 10 = 21, the adapter position of the
        // first new card.
        return Math.max(0, getItemCount() - mAppendedCount);
    }

    public void resetState() {
        mAppendedCount = 0;
    }

    public void release() {
        mItems.clear();
        mImageLoader = null;
        mAdapterListener = null;
        mHeaderView = null;
    }

    /** The rows: the cards, and the header when there is one. */
    public int getPostCount() {
        return getItemCount();
    }

    /** The newest card's time: a refresh asks for what came after it. */
    public long getStartTimestamp() {
        // An empty list, or a first transform with no post, gives 0.
        return mItems.isEmpty() || mItems.get(0).post == null ? 0L : mItems.get(0).post.dateMills;
    }

    /** The oldest card's time: loading more asks for what came before it. */
    public long getEndTimestamp() {
        Post last = mItems.isEmpty() ? null : mItems.get(mItems.size() - 1).post;
        return last == null ? 0L : last.dateMills;
    }

    @Override
    public int getItemCount() {
        return mItems.size() + (hasHeader() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return hasHeader() && position == 0 ? TYPE_HEADER : TYPE_CARD;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Full span stretches the header over both columns. getItemViewType gives this type
            // only when mHeaderView is set, so the view is never null here.
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);
            mHeaderView.setLayoutParams(params);
            return new ViewHolder(mHeaderView);
        }
        TransformItemRecyclerView card = new TransformItemRecyclerView(mContext);
        // Cards fill their column's width and wrap their height.
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(card);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The header is the caller's own view and is shown as it is, with nothing to bind.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // Removes the header's slot. For example, with a header, adapter position 1 binds
        // mItems.get(0).
        final Transform transform = mItems.get(position - (hasHeader() ? 1 : 0));
        TransformItemRecyclerView card = (TransformItemRecyclerView) holder.itemView;
        if (mImageLoader != null) {
            card.setImageLoader(mImageLoader);
        }
        card.setData(transform);
        // Replaced on each bind and capturing this position's transform, so a reused card opens
        // the card it now shows. Falls back to FSMain's instance when the context is not an
        // Activity.
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = v.getContext() instanceof Activity ? (Activity) v.getContext() : FSMain.getInstance();
                TransformLauncher.launch(activity, v, transform, null);
            }
        });
    }
}
