package com.drarario.daily.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarario.daily.api.model.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of a major tag's sub tags under the home tabs; the tapped one is selected and its feed
 * is shown by the listener.
 */
public class HomeNavigationUnderView extends HorizontalScrollView {

    /** Hears the sub tag tapped (or chosen first), with where the choice came from. */
    public interface HomeNavigationTagClickedListener {
        void onTagClicked(int position, Tag tag, String fromWhere);
    }

    private final LinearLayout mTagBox;
    private final ArrayList<Tag> mTags = new ArrayList<Tag>();
    private HomeNavigationTagClickedListener mListener;

    public HomeNavigationUnderView(Context context) {
        this(context, null);
    }

    public HomeNavigationUnderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTagBox = new LinearLayout(context);
        mTagBox.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTagBox);
    }

    public void setHomeNavigationTagClickedListener(HomeNavigationTagClickedListener listener) {
        mListener = listener;
    }

    public void setTags(List<Tag> tags) {
        mTags.clear();
        mTagBox.removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        for (int i = 0; i < tags.size(); i++) {
            final int position = i;
            final Tag tag = tags.get(i);
            mTags.add(tag);
            TextView item = new TextView(getContext());
            item.setText(tag.tagName);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position, "tap");
                }
            });
            mTagBox.addView(item);
        }
    }

    /** The first sub tag is chosen, as when the page opens. */
    public void invokeOnFirstSubTagClicked() {
        if (!mTags.isEmpty()) {
            select(0, "first");
        }
    }

    private void select(int position, String fromWhere) {
        for (int i = 0; i < mTagBox.getChildCount(); i++) {
            mTagBox.getChildAt(i).setSelected(i == position);
        }
        if (mListener != null) {
            mListener.onTagClicked(position, mTags.get(position), fromWhere);
        }
    }
}
