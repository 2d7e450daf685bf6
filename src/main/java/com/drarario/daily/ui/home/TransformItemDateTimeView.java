/*
 * Shows only a post's date/time caption as a list row. Each constructor stores the context and
 * calls initView, which inflates the row layout and finds the label. applyItemTransformTo later
 * reads the Transform's post and shows or hides that label. Image loading and read state are
 * ignored, so the row holds no loader and no selection state.
 */
package com.drarario.daily.ui.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.Transform;

public class TransformItemDateTimeView extends TransformItemView {
    private static final String TAG = "TransformItemDateTimeView";

    private boolean mInit = false;

    private Context mContext;

    private TextView mDateTimeLabel;
    private Post mPost;

    /**
     * Each of the three constructors stores mContext before calling initView, because initView
     * inflates through mContext and would fail on a null context.
     */
    public TransformItemDateTimeView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public TransformItemDateTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public TransformItemDateTimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    @Override
    public void setImageLoader(in.srain.cube.image.ImageLoader imageLoader) {
        // do nothing.
    }

    @Override
    public void setData(Transform transform) {
        applyItemTransformTo(transform);
    }

    @Override
    public void applyItemTransformTo(Transform transform) {
        // A null transform is handled like a transform with no post, so the label is hidden
        // instead of a NullPointerException being thrown.
        Post somePost = transform == null ? null : transform.post;

        if (mDateTimeLabel != null) {
            // The label is hidden when there is no post or its dateTimeLabel is null or empty; a
            // post with dateTimeLabel "" gets GONE, and any non-empty text makes it VISIBLE.
            mDateTimeLabel.setVisibility(somePost == null || TextUtils.isEmpty(somePost.dateTimeLabel) ? View.GONE
                    : View.VISIBLE);
        }

        // Text is only set when a post exists; for a null post the old text stays, but the label
        // was already made GONE above.
        if (mDateTimeLabel != null && somePost != null) {
            mDateTimeLabel.setText(somePost.dateTimeLabel);
        }
    }

    /**
     * no operation.
     */
    @Override
    public void setBeenRead(boolean isRead) {
        // do nothing.
    }

    protected void initView() {
        View root = LayoutInflater.from(mContext).inflate(R.layout.view_item_transform_date_time, this, true);
        mDateTimeLabel = (TextView) root.findViewById(R.id.post_date_time_label);

        applyItemDivider((View) root.findViewById(R.id.item_view_divider), false);
    }
}
