package com.drarario.daily.ui.home.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The space around the cards of a grid: space on every side of a card, and the top space only
 * for cards below the first row unless includeEdge is set.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int topSpace;
    private final boolean includeEdge;

    public SpaceItemDecoration(int space, int topSpace, boolean includeEdge) {
        this.space = space;
        this.topSpace = topSpace;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int half = space / 2;
        outRect.left = half;
        outRect.right = half;
        outRect.bottom = space;
        int position = parent.getChildAdapterPosition(view);
        outRect.top = includeEdge || position > 1 ? topSpace : 0;
    }
}
