// Stand-in for PTLRecyclerView (not served by a registry): its linear layout manager, a plain
// LinearLayoutManager in the given orientation.
package com.jimi_wu.ptlrecyclerview.LayoutManager;

import android.support.v7.widget.LinearLayoutManager;

public class PTLLinearLayoutManager extends LinearLayoutManager {
    public PTLLinearLayoutManager(int orientation) {
        // LinearLayoutManager keeps no context.
        super(null, orientation, false);
    }
}
