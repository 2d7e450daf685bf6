/*
 * Backs a list with rows built from its Transform items. For each item, typeOf picks one of
 * thirteen row kinds, and newItemView builds that row when no recycled one is offered. The adapter
 * keeps its own list of items: setItems fills it, onUninterestedClick removes an entry, and
 * release empties it. getView binds each row and registers this adapter for the row's tag, dislike
 * and play taps. A tap on the row itself goes to the registered listener or, if there is none, to
 * TransformLauncher.
 */
package com.drarario.daily.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drarario.daily.FSMain;
import com.drarario.daily.Navigator;
import com.drarario.daily.api.ItemTypes;
import com.drarario.daily.api.model.InsertTransform;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.Tag;
import com.drarario.daily.api.model.Transform;
import com.drarario.daily.api.model.Transforms;
import com.drarario.daily.logic.analytics.AnalyticsKeys;
import com.drarario.daily.logic.analytics.UmengReporter;
import com.drarario.daily.ui.home.TransformItemAdArticleView;
import com.drarario.daily.ui.home.TransformItemAdImagesView;
import com.drarario.daily.ui.home.TransformItemAlbumView;
import com.drarario.daily.ui.home.TransformItemArticleView;
import com.drarario.daily.ui.home.TransformItemCRImages01View;
import com.drarario.daily.ui.home.TransformItemCRImages2View;
import com.drarario.daily.ui.home.TransformItemCRImages3View;
import com.drarario.daily.ui.home.TransformItemDateTimeView;
import com.drarario.daily.ui.home.TransformItemGifView;
import com.drarario.daily.ui.home.TransformItemLoadMoreView;
import com.drarario.daily.ui.home.TransformItemPhotoView;
import com.drarario.daily.ui.home.TransformItemRecommendTopicsView;
import com.drarario.daily.ui.home.TransformItemVideoView;
import com.drarario.daily.ui.home.TransformItemView;
import com.drarario.daily.ui.home.launch.TransformLauncher;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.image.ImageLoader;

/**
 * The rows of a post list, each after its post's type (photo, article, album, video, GIF, the
 * user's own posts by their pictures, date label, load-more) or its inserted item (ad, recommended
 * topics). A tapped row opens its post; a row's tag opens the tag; "not interested" drops the
 * post.
 */
public class TransformItemAdapter extends BaseAdapter implements TransformItemView.UserClickListener,
        TransformItemView.PlayClickListener {

    /** Hears a tapped row. */
    public interface OnItemClickListener {
        /**
         * The position is the one getView was bound with, and the transform is the item captured
         * at that binding.
         */
        void onItemClick(View view, int position, Transform transform);
    }

    /**
     * ListView keeps recycled rows per view type and requires every getItemViewType result to be
     * below getViewTypeCount, so ids run from 0 to TYPE_COUNT - 1. A new type must raise
     * TYPE_COUNT.
     */
    static final int TYPE_PHOTO = 0;
    static final int TYPE_ARTICLE = 1;
    static final int TYPE_ALBUM = 2;
    static final int TYPE_VIDEO = 3;
    static final int TYPE_GIF = 4;
    static final int TYPE_LOAD_MORE = 5;
    static final int TYPE_DATE = 6;
    static final int TYPE_CR_IMAGES_1 = 7;
    static final int TYPE_CR_IMAGES_2 = 8;
    static final int TYPE_CR_IMAGES_3 = 9;
    static final int TYPE_AD_ARTICLE = 10;
    static final int TYPE_AD_IMAGES = 11;
    static final int TYPE_RECOMMEND_TOPICS = 12;
    static final int TYPE_COUNT = 13;

    protected final Context mContext;
    protected ImageLoader mImageLoader;
    /**
     * setItems copies the caller's entries into this list rather than keeping the caller's list,
     * so removals here don't touch it.
     */
    protected final Transforms mItems = new Transforms();
    /**
     * Only freshly created rows receive it in getView, so a later change does not reach recycled
     * rows. Launches and tag keys always read the current value.
     */
    protected String mUIType;
    private boolean mShowDivider = true;
    private OnItemClickListener mOnItemClickListener;

    public TransformItemAdapter(Context context, ImageLoader imageLoader) {
        mContext = context;
        mImageLoader = imageLoader;
    }

    public void setUIType(String uiType) {
        mUIType = uiType;
    }

    public void setShowDivider(boolean showDivider) {
        mShowDivider = showDivider;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Does not notify the list; follow it with notifyDataSetChanged or notifyDataChanged(true,
     * ...). A null argument leaves the list empty.
     */
    public void setItems(Transforms transforms) {
        mItems.clear();
        if (transforms != null) {
            mItems.addAll(transforms);
        }
    }

    /** The posts of the list, without its inserted items. */
    public ArrayList<Post> getPosts() {
        // Inserted items without a post are skipped, so an index into the result need not match an
        // adapter position.
        ArrayList<Post> posts = new ArrayList<Post>();
        for (Transform transform : mItems) {
            if (transform.post != null) {
                posts.add(transform.post);
            }
        }
        return posts;
    }

    /** The rows from start on (count of them) are bound again. */
    public void updateRange(int start, int count) {
        // Any range that touches the list rebinds every row. An empty range or one starting past
        // the end does nothing, e.g. start 5 on five items, or count 0.
        if (start >= 0 && count > 0 && start < mItems.size()) {
            notifyDataSetChanged();
        }
    }

    /**
     * The from argument is not read; only changed decides.
     */
    public void notifyDataChanged(boolean changed, String from) {
        if (changed) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Transform getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        Post post = mItems.get(position).post;
        // A post's id keeps its row stable across changes; rows without a post fall back to their
        // position.
        return post == null ? position : post.id;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        return typeOf(mItems.get(position));
    }

    /** The row a list item takes: by its inserted item, else by its post's type. */
    static int typeOf(Transform transform) {
        // An inserted item decides the row even when a post is also set.
        InsertTransform insert = transform.insertTransform;
        if (insert != null) {
            if (insert.isRecommendTopic()) {
                return TYPE_RECOMMEND_TOPICS;
            }
            // Any insert that is not a topic list is shown as an ad, in image or article form.
            return insert.isImages() ? TYPE_AD_IMAGES : TYPE_AD_ARTICLE;
        }
        String type = transform.post == null ? null : transform.post.type;
        // The constant is on the left of equals, so a null type (no post) falls through every test
        // to the article row without a NullPointerException.
        if (ItemTypes.PULL_DOWN_MORE.equals(type)) {
            return TYPE_LOAD_MORE;
        } else if (ItemTypes.JINGXUAN_DATE.equals(type)) {
            return TYPE_DATE;
        } else if (ItemTypes.TYPE_PHOTO.equals(type)) {
            return TYPE_PHOTO;
        } else if (ItemTypes.TYPE_ALBUM.equals(type)) {
            return TYPE_ALBUM;
        } else if (ItemTypes.TYPE_VIDEO.equals(type)) {
            return TYPE_VIDEO;
        } else if (ItemTypes.TYPE_GIF.equals(type)) {
            return TYPE_GIF;
        } else if (ItemTypes.TYPE_POST_2.equals(type)) {
            return TYPE_CR_IMAGES_2;
        } else if (ItemTypes.TYPE_POST_N.equals(type)) {
            return TYPE_CR_IMAGES_3;
        } else if (type != null && type.startsWith(ItemTypes.TYPE_POST)) {
            return TYPE_CR_IMAGES_1;
        }
        // 其余类型按图文模式处理
        return TYPE_ARTICLE;
    }

    /** A new row of the type. */
    static TransformItemView newItemView(Context context, int type) {
        // Must map each id to the row class typeOf intends, because a recycled row is reused only
        // for items of the same type.
        switch (type) {
            case TYPE_PHOTO:
                return new TransformItemPhotoView(context);
            case TYPE_ALBUM:
                return new TransformItemAlbumView(context);
            case TYPE_VIDEO:
                return new TransformItemVideoView(context);
            case TYPE_GIF:
                return new TransformItemGifView(context);
            case TYPE_LOAD_MORE:
                return new TransformItemLoadMoreView(context);
            case TYPE_DATE:
                return new TransformItemDateTimeView(context);
            case TYPE_CR_IMAGES_1:
                return new TransformItemCRImages01View(context);
            case TYPE_CR_IMAGES_2:
                return new TransformItemCRImages2View(context);
            case TYPE_CR_IMAGES_3:
                return new TransformItemCRImages3View(context);
            case TYPE_AD_ARTICLE:
                return new TransformItemAdArticleView(context);
            case TYPE_AD_IMAGES:
                return new TransformItemAdImagesView(context);
            case TYPE_RECOMMEND_TOPICS:
                return new TransformItemRecommendTopicsView(context);
            default:
                return new TransformItemArticleView(context);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The cast holds because ListView hands back only rows this method created, for the same
        // view type.
        TransformItemView row = (TransformItemView) convertView;
        // One-time setup for a new row. Recycled rows keep their UI type, layout parameters and
        // listeners.
        if (row == null) {
            row = newItemView(mContext, getItemViewType(position));
            row.setUIType(mUIType);
            row.initUILayoutParams();
            row.setUserClickListener(this);
            row.setPlayClickListener(this);
        }
        final Transform transform = mItems.get(position);
        // Set on each bind. After release the loader is null, and rows keep whichever loader they
        // had.
        if (mImageLoader != null) {
            row.setImageLoader(mImageLoader);
        }
        row.setData(transform);
        // Only hides the divider; nothing here shows it again.
        if (!mShowDivider) {
            View divider = row.findViewById(com.drarario.daily.R.id.item_view_divider);
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
        }
        // Replaced on every bind, capturing this position and item, so a recycled row reports its
        // current item rather than its earlier one.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRowClick(v, position, transform);
            }
        });
        return row;
    }

    /** A tapped row: the listener hears of it, or the post opens. */
    protected void onRowClick(View view, int position, Transform transform) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, position, transform);
        } else {
            // TransformLauncher returns without acting when the activity or the item's post is
            // null, so a tap on an inserted item with no post does nothing here.
            TransformLauncher.launch(activityOf(view), view, transform, mUIType);
        }
    }

    protected Activity activityOf(View view) {
        // A row whose context is not an Activity opens posts from FSMain's instance instead.
        return view.getContext() instanceof Activity ? (Activity) view.getContext() : FSMain.getInstance();
    }

    @Override
    public void onTagClick(Tag tag) {
        Navigator.openTagDetail(FSMain.getInstance(), tag.tagId, Navigator.buildTagKey(mUIType, tag, tag), tag.tagName,
                AnalyticsKeys.APPEVENT_TAG_DETAIL_FROM_POST);
    }

    /** The post is dropped from the list, and the dislike is counted. */
    @Override
    public void onUninterestedClick(Post post) {
        // Matches by object identity and removes the first hit only. If nothing matches, the
        // dislike is still reported and the list still refreshed.
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).post == post) {
                mItems.remove(i);
                break;
            }
        }
        UmengReporter.onEvent(AnalyticsKeys.ACTION_DISLIKE);
        notifyDataSetChanged();
    }

    /** A post's play button: the first post opens. */
    @Override
    public void onPostMultiPlay(List<Post> posts, int position) {
        // A null list or a position at or past its size does nothing. Otherwise the post at that
        // position is wrapped in a fresh Transform.
        if (posts != null && position < posts.size()) {
            Transform transform = new Transform();
            transform.post = posts.get(position);
            // No row view is passed, so the post is marked read but no row updates its read look
            // at once.
            TransformLauncher.launch(FSMain.getInstance(), null, transform, mUIType);
        }
    }

    /**
     * Does not notify. The adapter then reports no rows until setItems fills it again.
     */
    public void release() {
        mItems.clear();
        mImageLoader = null;
        mOnItemClickListener = null;
    }
}
