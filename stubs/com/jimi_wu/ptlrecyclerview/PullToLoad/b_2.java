// Stand-in for PTLRecyclerView (not served by a registry): told when loading more starts, with the
// number of items the list holds.
package com.jimi_wu.ptlrecyclerview.PullToLoad;

public interface b_2 {
    void a(int maxItemCount);
}
