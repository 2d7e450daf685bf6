// Stand-in for SwipeToLoadLayout (not served by a registry): told when a refresh starts.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
