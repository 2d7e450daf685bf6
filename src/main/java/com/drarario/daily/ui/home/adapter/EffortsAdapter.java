/*
 * Backs a list of efforts with three row kinds, chosen from each effort's type: "gif", "video", or
 * anything else. setItems, prependItems and appendItems change the list and then copy the whole of
 * it into OfflineTagCache when the option allows. setEfforts fills the list without storing it.
 * Every row created is kept in mRows, so stopPlaying can reach every video row, and binding the
 * last position asks the listener for more. Values from the setters reach rows only at their next
 * bind.
 */
package com.drarario.daily.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drarario.daily.api.toyfx.model.Effort;
import com.drarario.daily.api.toyfx.model.TransformEffort;
import com.drarario.daily.api.toyfx.model.TransformEfforts;
import com.drarario.daily.logic.cache.OfflineTagCache;
import com.drarario.daily.logic.image.ImageDisplayer;
import com.drarario.daily.ui.home.ToyTransformItemGifView;
import com.drarario.daily.ui.home.TransformEffortItemVideoView1;
import com.drarario.daily.ui.home.TransformEffortItemView;
import com.drarario.daily.ui.home.TransformItemUnSupportView;

import java.util.ArrayList;

import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.iface.ImageLoadHandler;

/**
 * The rows of an effort list: a GIF effect, a video effect, or a row for a type the app does not
 * know. The efforts a request brings are kept offline under the list's key when its option says
 * so, and shown from there when the list opens again.
 */
public class EffortsAdapter extends BaseAdapter {

    /**
     * View type ids must stay within 0 to getViewTypeCount() - 1, here 0 to 2, for the list view's
     * recycler.
     */
    private static final int TYPE_GIF = 0;
    private static final int TYPE_VIDEO = 1;
    private static final int TYPE_UNSUPPORT = 2;

    /** Where the list's efforts are kept offline, and whether they are. */
    public static class AdapterOption {
        public final String offlineKey;
        public final boolean offlineEnable;

        public AdapterOption(String offlineKey, boolean offlineEnable) {
            this.offlineKey = offlineKey;
            this.offlineEnable = offlineEnable;
        }
    }

    /** Hears the list's data changing and its last row coming into sight. */
    public interface Listener {
        void onDataChanged();

        void onNetworkStateChanged(boolean connected);

        void onLoadMore();
    }

    /** Hears a tapped row. */
    public interface AdapterListener {
        void onEffortClick(View view, Effort effort);
    }

    private final Context mContext;
    private ImageLoader mImageLoader;
    private AdapterOption mOption;
    private final TransformEfforts mItems = new TransformEfforts();
    /**
     * Rows leave this list only in release, so stopPlaying also reaches recycled rows that are off
     * screen.
     */
    private final ArrayList<TransformEffortItemView> mRows = new ArrayList<TransformEffortItemView>();

    private String mUIType;
    private boolean mMine;
    private int mDisplayType = ImageDisplayer.DISPLAY_FADE_IN;
    private boolean mFavorite2State = true;
    private int mPostSource;
    private int mPostCount;
    private Listener mListener;
    private TransformEffortItemVideoView1.OnItemViewUseClickListener mItemListener;
    private AdapterListener mAdapterListener;

    public EffortsAdapter(Context context, ImageLoader imageLoader, AdapterOption option) {
        mContext = context;
        mImageLoader = imageLoader;
        mOption = option;
    }

    /**
     * With no option, storeOffline never writes for this adapter. The shape becomes the loader's
     * load handler.
     */
    public EffortsAdapter(Context context, ImageLoader imageLoader, ImageLoadHandler shape) {
        this(context, imageLoader, (AdapterOption) null);
        setPostShape(shape);
    }

    public void setUIType(String uiType) {
        mUIType = uiType;
    }

    public void setMine(boolean mine) {
        mMine = mine;
    }

    public void setDisplayConfig(int displayType) {
        mDisplayType = displayType;
    }

    public void setFavorite2State(boolean favorite2State) {
        mFavorite2State = favorite2State;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setItemListener(TransformEffortItemVideoView1.OnItemViewUseClickListener listener) {
        mItemListener = listener;
    }

    public void setAdapterListener(AdapterListener listener) {
        mAdapterListener = listener;
    }

    public void setPostSource(int postSource) {
        mPostSource = postSource;
    }

    public void setPostShape(ImageLoadHandler shape) {
        if (mImageLoader != null && shape != null) {
            mImageLoader.setImageLoadHandler(shape);
        }
    }

    /** The efforts kept offline: they are shown as they are. */
    public void setEfforts(TransformEfforts efforts) {
        mItems.clear();
        // Skips storeOffline, so loading the offline copy does not write it back.
        mItems.addAll(efforts);
    }

    public void setItems(TransformEfforts efforts) {
        mItems.clear();
        mItems.addAll(efforts);
        storeOffline();
    }

    public void prependItems(TransformEfforts efforts) {
        // New efforts go in front, keeping index 0 as the newest that getStartTimestamp reads.
        mItems.addAll(0, efforts);
        storeOffline();
    }

    public void appendItems(TransformEfforts efforts) {
        mItems.addAll(efforts);
        storeOffline();
    }

    private void storeOffline() {
        // Stores only when an option exists, is enabled and has a non-empty key. A fresh list is
        // handed to the cache, so later changes to mItems do not alter it. For example, after 10
        // efforts are appended to 20, the cache gets all 30.
        if (mOption != null && mOption.offlineEnable && mOption.offlineKey != null && mOption.offlineKey.length() > 0) {
            TransformEfforts copy = new TransformEfforts();
            copy.addAll(mItems);
            OfflineTagCache.getInstance().putTransformEfforts(mOption.offlineKey, copy)
                    .storeTransformEffortsOffline(mOption.offlineKey);
        }
    }

    /** How many efforts the server says there are. */
    public void setPostCount(int postCount) {
        mPostCount = postCount;
    }

    /** The rows stop playing; the efforts stay. */
    public void clearState() {
        stopPlaying();
    }

    /** The efforts go. */
    public void clear() {
        stopPlaying();
        // Rows, loader and listeners stay, and nothing here notifies the list view.
        mItems.clear();
    }

    public void stopPlaying() {
        for (TransformEffortItemView row : mRows) {
            if (row instanceof TransformEffortItemVideoView1) {
                ((TransformEffortItemVideoView1) row).stopPlaying();
            }
        }
    }

    /**
     * Video rows are stopped before mRows is cleared, because afterwards they can no longer be
     * reached. With the loader and listeners null, later binds hand rows a null loader and taps
     * are ignored.
     */
    public void release() {
        stopPlaying();
        mRows.clear();
        mItems.clear();
        mImageLoader = null;
        mListener = null;
        mItemListener = null;
        mAdapterListener = null;
    }

    public boolean hasFooter() {
        return false;
    }

    /** The newest effort's time: a refresh asks for what came after it. */
    public long getStartTimestamp() {
        // An empty list gives 0. Otherwise the effort at that end is read directly, so it must not
        // be null.
        return mItems.isEmpty() ? 0L : mItems.get(0).effort.dateMills;
    }

    /** The oldest effort's time: loading more asks for what came before it. */
    public long getEndTimestamp() {
        return mItems.isEmpty() ? 0L : mItems.get(mItems.size() - 1).effort.dateMills;
    }

    @Override
    public void notifyDataSetChanged() {
        // The base call runs first, so the list view's observers update before the listener hears
        // of the change.
        super.notifyDataSetChanged();
        if (mListener != null) {
            mListener.onDataChanged();
        }
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public TransformEffort getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        Effort effort = mItems.get(position).effort;
        // The effort id is the row id, with the position as the fallback when there is no effort.
        return effort == null ? position : effort.id;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the three TYPE constants, so each kind of row is recycled only into its own
        // kind.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        Effort effort = mItems.get(position).effort;
        // A missing effort or type counts as unsupported. For example, type "image" and a null
        // type both give TYPE_UNSUPPORT.
        String type = effort == null ? null : effort.type;
        if ("gif".equals(type)) {
            return TYPE_GIF;
        } else if ("video".equals(type)) {
            return TYPE_VIDEO;
        }
        return TYPE_UNSUPPORT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because a recycled view always has the same type as the position, and all
        // three row classes are TransformEffortItemView.
        TransformEffortItemView row = (TransformEffortItemView) convertView;
        if (row == null) {
            switch (getItemViewType(position)) {
                case TYPE_GIF:
                    row = new ToyTransformItemGifView(mContext);
                    break;
                case TYPE_VIDEO:
                    row = new TransformEffortItemVideoView1(mContext);
                    break;
                default:
                    row = new TransformItemUnSupportView(mContext);
                    break;
            }
            // Only new rows are recorded, so each row object appears once in mRows.
            mRows.add(row);
        }
        final TransformEffort item = mItems.get(position);
        row.setUIType(mUIType);
        // Rows of the user's own list report the GIF-mine request code instead of the post source.
        row.setFromSource(mMine ? com.drarario.daily.ui.home.TransformUIFragment.REQUEST_CODE_GIF_MINE : mPostSource);
        row.setDisplayType(mDisplayType);
        row.setImageLoader(mImageLoader);
        // Only GIF rows take the favorite state, and only video rows take the use listener. An
        // unsupported row gets neither.
        if (row instanceof ToyTransformItemGifView) {
            ((ToyTransformItemGifView) row).setFavorite2State(mFavorite2State);
        } else if (row instanceof TransformEffortItemVideoView1) {
            ((TransformEffortItemVideoView1) row).setOnItemViewUseClickListener(mItemListener);
        }
        row.setData(item);
        // The handler is replaced on each bind and captures this position's item, so a recycled
        // row reports the effort it now shows. With no adapter listener, a tap does nothing.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapterListener != null) {
                    mAdapterListener.onEffortClick(v, item.effort);
                }
            }
        });
        // The request fires every time the last row is bound, rebinds included. For example, 20
        // efforts trigger it at position 19.
        if (position == mItems.size() - 1 && mListener != null) {
            mListener.onLoadMore();
        }
        return row;
    }
}
