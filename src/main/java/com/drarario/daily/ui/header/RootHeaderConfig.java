/*
 * Serializable settings for a composite header: a master switch, an on/off flag per part type, a
 * source string, and a map from order position to part type. Setters return this, so calls can be
 * chained. getOrderedTypeViews sorts the positions with OrderComparator and returns the part types
 * in that order. isValid reports whether the switch is on and anything is ordered.
 */
package com.drarario.daily.ui.header;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class RootHeaderConfig implements Serializable {

    private static final long serialVersionUID = -3357785113391490051L;

    /**
     * Part-type keys, stored as values of the order map and returned by getOrderedTypeViews.
     */
    public static final int TYPE_VIEW_BANNER = 1;

    public static final int TYPE_VIEW_HOTTEST_ACTIVES = 2;

    public static final int TYPE_VIEW_ACTIVE_INFOS = 3;

    public static final int TYPE_VIEW_HEADER_TOP = 4;

    public static final int TYPE_VIEW_HEADER_H5_GAME = 5;

    public static final int TYPE_VIEW_HEADER_FOLLOW = 6;

    public static final int TYPE_VIEW_HEADER_ACADEMY = 7;

    private String mConfigFrom = "";

    /**
     * Master switch read by isValid; the per-part flags below are separate and each defaults to
     * off.
     */
    private boolean mHeaderViewEnable = false;

    private boolean mTypeViewBannerEnable = false;

    private boolean mTypeViewHottestActivesEnable = false;

    private boolean mTypeViewActiveInfoEnable = false;

    private boolean mTypeViewHeaderTopEnable = false;

    private boolean mTypeViewHeaderH5GameEnable = false;

    private boolean mTypeViewHeaderFollowEnable = false;

    private boolean mTypeViewHeaderAcademyEnable = false;

    /**
     * 用于设置不同类型view的顺序排列
     */
    private HashMap<Integer, Integer> mTypeViewOrders = new HashMap<Integer, Integer>();

    /**
     * Clears the source to empty and empties the order map, and turns off the master switch and
     * the banner, hottest-actives, header-top, H5-game, follow and academy flags.
     */
    public void reset() {
        mConfigFrom = "";

        mHeaderViewEnable = false;

        mTypeViewBannerEnable = false;

        mTypeViewHottestActivesEnable = false;

        mTypeViewHeaderTopEnable = false;

        mTypeViewHeaderH5GameEnable = false;

        mTypeViewHeaderFollowEnable = false;

        mTypeViewHeaderAcademyEnable = false;

        mTypeViewOrders.clear();
    }

    public RootHeaderConfig setConfigFrom(String from) {
        mConfigFrom = from;
        return this;
    }

    public String getConfigFrom() {
        return mConfigFrom;
    }

    public RootHeaderConfig setHeaderViewEnable(boolean enable) {
        mHeaderViewEnable = enable;
        return this;
    }

    public boolean isHeaderViewEnable() {
        return mHeaderViewEnable;
    }

    public RootHeaderConfig setTypeViewBannerEnable(boolean enable) {
        mTypeViewBannerEnable = enable;
        return this;
    }

    public boolean isTypeViewBannerEnable() {
        return mTypeViewBannerEnable;
    }

    public RootHeaderConfig setTypeViewHottestActivesEnable(boolean enable) {
        mTypeViewHottestActivesEnable = enable;
        return this;
    }

    public boolean isTypeViewHottestActivesEnable() {
        return mTypeViewHottestActivesEnable;
    }

    public RootHeaderConfig setTypeViewActiveInfoEnable(boolean enable) {
        mTypeViewActiveInfoEnable = enable;
        return this;
    }

    public boolean isTypeViewActiveInfoEnable() {
        return mTypeViewActiveInfoEnable;
    }

    public boolean isTypeViewHeaderTopEnable() {
        return mTypeViewHeaderTopEnable;
    }

    public RootHeaderConfig setTypeViewHeaderTopEnable(boolean enable) {
        mTypeViewHeaderTopEnable = enable;
        return this;
    }

    public boolean isTypeViewHeaderH5GameEnable() {
        return mTypeViewHeaderH5GameEnable;
    }

    public RootHeaderConfig setTypeViewHeaderH5GameEnable(boolean enable) {
        mTypeViewHeaderH5GameEnable = enable;
        return this;
    }

    public boolean isTypeViewHeaderFollowEnable() {
        return mTypeViewHeaderFollowEnable;
    }

    public RootHeaderConfig setTypeViewHeaderFollowEnable(boolean enable) {
        mTypeViewHeaderFollowEnable = enable;
        return this;
    }

    public boolean isTypeViewHeaderAcademyEnable() {
        return mTypeViewHeaderAcademyEnable;
    }

    public RootHeaderConfig setTypeViewHeaderAcademyEnable(boolean enable) {
        mTypeViewHeaderAcademyEnable = enable;
        return this;
    }

    /**
     * Keyed by position, so a second part put at the same position replaces the first, while one
     * part put at two positions appears twice in the ordered list; e.g. put(2, 4) then put(1, 1)
     * maps 1 to 1 and 2 to 4.
     */
    public RootHeaderConfig putTypeViewOrder(int order, int typeViewKey) {
        mTypeViewOrders.put(order, typeViewKey);
        return this;
    }

    /**
     * A header is built only when it is on and has at least one part ordered.
     */
    public boolean isValid() {
        // Per-part flags are not checked, so a valid config may still have none of its ordered
        // parts enabled.
        return mHeaderViewEnable && mTypeViewOrders != null && !mTypeViewOrders.isEmpty();
    }

    public ArrayList<Integer> getOrderedTypeViews() {
        // A new list each call, empty when nothing is ordered; the map is left unchanged.
        ArrayList<Integer> orderedTypeViews = new ArrayList<Integer>();
        if (mTypeViewOrders != null && mTypeViewOrders.size() > 0) {
            ArrayList<Integer> keys = new ArrayList<Integer>();
            keys.addAll(mTypeViewOrders.keySet());
            // Positions are sorted, then each is swapped for its part type: positions 2 and 1
            // holding parts 4 and 1 yield [1, 4] when the comparator puts 1 before 2.
            Collections.sort(keys, new OrderComparator(this));
            for (int key : keys) {
                orderedTypeViews.add(mTypeViewOrders.get(key));
            }
        }

        return orderedTypeViews;
    }

}
