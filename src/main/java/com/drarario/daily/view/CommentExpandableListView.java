package com.drarario.daily.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * The comment list of a detail page. It sits in the page's scrolling layout, so it measures to
 * the height of all its rows. stopLoadMore marks that no more pages follow.
 */
public class CommentExpandableListView extends ExpandableListView {
    private boolean loadMoreEnabled = true;

    public CommentExpandableListView(Context context) {
        super(context);
    }

    public CommentExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    public void stopLoadMore() {
        loadMoreEnabled = false;
    }
}
