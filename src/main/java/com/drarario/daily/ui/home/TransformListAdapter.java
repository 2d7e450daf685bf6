/*
 * Feeds a list view with rows of more videos, one TransformItemMoreVideoView per transform.
 * setData replaces the list's contents, and getView reuses or creates a row, gives it the image
 * loader and item listener, then binds its transform. A row tap and the row's play callback both
 * go through choose. choose drops null posts, calls the item listener only for taps that carry a
 * view, and then calls the post listener. After release the list is empty, and any later binds
 * skip the image loader, while choose no longer reaches any listener.
 */
package com.drarario.daily.ui.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.Transform;
import com.drarario.daily.api.model.Transforms;

import java.util.List;

import in.srain.cube.image.ImageLoader;

/**
 * The video page's list of more videos: a tapped row, or its play button, hands its post to the
 * post listener.
 */
public class TransformListAdapter extends BaseAdapter {

    /** Hears the post chosen in the list. */
    public interface OnPostClickListener {
        void onPostClick(Post post);
    }

    private final Activity mActivity;
    private ImageLoader mImageLoader;
    private final Transforms mItems = new Transforms();
    private TransformItemView.OnItemViewClickListener mItemListener;
    private OnPostClickListener mOnPostClickListener;

    public TransformListAdapter(Activity activity, ImageLoader imageLoader) {
        mActivity = activity;
        mImageLoader = imageLoader;
    }

    public void setItemListener(TransformItemView.OnItemViewClickListener listener) {
        mItemListener = listener;
    }

    public void setOnPostClickListener(OnPostClickListener listener) {
        mOnPostClickListener = listener;
    }

    /**
     * Clears first, so a null argument leaves the list empty. Nothing here notifies the list view,
     * so the caller has to call notifyDataSetChanged for the change to show.
     */
    public void setData(Transforms transforms) {
        mItems.clear();
        if (transforms != null) {
            mItems.addAll(transforms);
        }
    }

    public void release() {
        mItems.clear();
        mImageLoader = null;
        mItemListener = null;
        mOnPostClickListener = null;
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
        // The post id is the row id, with the position as the fallback when a transform has no
        // post. For example, a postless transform at position 3 gets id 3.
        return post == null ? position : post.id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The direct cast holds because this adapter only ever creates TransformItemMoreVideoView
        // rows and keeps the default single view type.
        TransformItemMoreVideoView row = (TransformItemMoreVideoView) convertView;
        if (row == null) {
            row = new TransformItemMoreVideoView(mActivity);
            // Attached only when a row is created, since it does not depend on position. It passes
            // posts.get(index) to choose with no view, so only the post listener hears a play.
            row.setPlayClickListener(new TransformItemView.PlayClickListener() {
                @Override
                public void onPostMultiPlay(List<Post> posts, int index) {
                    choose(null, posts.get(index));
                }
            });
        }
        if (mImageLoader != null) {
            row.setImageLoader(mImageLoader);
        }
        final Transform transform = mItems.get(position);
        // Both listeners are set on every bind, because a recycled row still carries the previous
        // position's transform and click handler.
        row.setOnItemViewClickListener(mItemListener);
        row.setData(transform);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(v, transform.post);
            }
        });
        return row;
    }

    /**
     * A null post stops here before either listener is called. The item listener also needs a
     * view, so play callbacks, which pass null, skip it.
     */
    private void choose(View view, Post post) {
        if (post == null) {
            return;
        }
        if (mItemListener != null && view != null) {
            mItemListener.onItemViewClick(view, post, null);
        }
        if (mOnPostClickListener != null) {
            mOnPostClickListener.onPostClick(post);
        }
    }
}
