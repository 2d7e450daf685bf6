/*
 * A placeholder row that only inflates the load-more layout and applies its divider. Every data,
 * image and read-state call is ignored, so an instance can be bound to any transform without
 * changing its content.
 */
package com.drarario.daily.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.drarario.daily.R;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.Transform;

public class TransformItemLoadMoreView extends TransformItemView {
    private static final String TAG = "PostItemLoadMoreView";

    private Post mPost;
    private boolean mInit = false;

    private Context mContext;

    public TransformItemLoadMoreView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public TransformItemLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public TransformItemLoadMoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    @Override
    public void setImageLoader(in.srain.cube.image.ImageLoader imageLoader) {
        // do nothing.
    }

    /**
     * Unlike the other rows, setData does not forward to applyItemTransformTo.
     */
    @Override
    public void setData(Transform transform) {
        // do nothing.
    }

    @Override
    public void applyItemTransformTo(Transform transform) {
        // do nothing.
    }

    @Override
    public void setBeenRead(boolean isRead) {
        // do nothing.
    }

    /**
     * Runs from each constructor after mContext is stored. With attachToRoot set to true, inflate
     * returns this view itself, so the divider lookup searches this view's children.
     */
    protected void initView() {
        View root = LayoutInflater.from(mContext).inflate(R.layout.view_item_transform_loadmore, this, true);

        applyItemDivider((View) root.findViewById(R.id.item_view_divider), false);
    }
}
