// Stand-in for PTLRecyclerView (not served by a registry): told when a pull-to-refresh starts.
package com.jimi_wu.ptlrecyclerview.PullToRefresh;

public interface a_2 {
    void a();
}
