// Stand-in for PTLRecyclerView (not served by a registry): told of a click on an item.
package com.jimi_wu.ptlrecyclerview.HeaderAndFooter;

public interface g {
    void a(int position);
}
