package com.drarario.daily.logic.user;

import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;

/**
 * Estimates how far an AbsListView has scrolled by remembering the height and top of the first
 * visible item at each position, and turns that distance into a ratio capped at 1. All state is
 * static, so every caller in the process shares one position table and current position.
 * getTotalScrollDistance sums the entries that computeScrollRatio has stored for positions before
 * the current one.
 */
public class ScrollDistanceTracker {

    /**
     * Keyed by adapter position; gaps before a new position are filled with lastItemHeight in
     * computeScrollRatio.
     */
    private static SparseArray<ItemHeightInfo> itemHeights = new SparseArray<ItemHeightInfo>();
    private static int currentPosition = 0;
    private static int lastItemHeight = 0;
    
    public static class ItemHeightInfo {
        int height;
        int top;
        /**
         * @return the height
         */
        public int getHeight() {
            return height;
        }
        /**
         * @param height the height to set
         */
        public void setHeight(int height) {
            this.height = height;
        }
        /**
         * @return the top
         */
        public int getTop() {
            return top;
        }
        /**
         * @param top the top to set
         */
        public void setTop(int top) {
            this.top = top;
        }
    }
    
    public static float computeScrollRatio(AbsListView view, int position) {
        currentPosition = position;
        
        View firstVisibleView = view.getChildAt(0);
        if (null != firstVisibleView) {
            ItemHeightInfo itemHeightInfo = itemHeights.get(position);
            if (null == itemHeightInfo) {
                // fill in missing infos for previous positions with the last known height
                for (int i = 0; i < position; i ++) {
                    ItemHeightInfo itemHeightInfoX = itemHeights.get(i);
                    if (null == itemHeightInfoX) {
                        ItemHeightInfo itemHeightInfo2 = new ItemHeightInfo();
                        itemHeightInfo2.setHeight(lastItemHeight);
                        itemHeights.append(i, itemHeightInfo2);
                    }
                }
                // store infos for heigh(now)
                itemHeightInfo = new ItemHeightInfo();
            }
            itemHeightInfo.setHeight(firstVisibleView.getHeight());
            // Kept as the fill-in height for positions that are skipped later.
            lastItemHeight = firstVisibleView.getHeight();
            itemHeightInfo.setTop(firstVisibleView.getTop());
            itemHeights.append(position, itemHeightInfo);
        }

        // 450 px of scroll gives 450 / 500 = 0.9; 500 px or more gives 1. Only the upper bound is
        // clamped.
        float ratio = (float) getTotalScrollDistance() / (float) 500;
        if (ratio > 1) {
            ratio = 1;
        }
        return ratio;
    }
    
    public static int getTotalScrollDistance() {
        // heights sum
        int sum = 0;
        for (int i = 0; i < currentPosition; i ++) {
            sum += itemHeights.get(i).height;
        }

        // add offset
        ItemHeightInfo itemHeightInfo = itemHeights.get(currentPosition);
        if (null == itemHeightInfo) {
            itemHeightInfo = new ItemHeightInfo();
        }
        // Subtracting the first visible item's top adds the part already scrolled off: heights 200
        // + 200 before position 2 with a top of -50 give 400 + 50 = 450.
        sum -= itemHeightInfo.top;

        return sum;
    }
    
    
}
