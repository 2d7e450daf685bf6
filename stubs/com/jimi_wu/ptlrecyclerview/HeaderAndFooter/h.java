// Stand-in for PTLRecyclerView (not served by a registry): told of a long press on an item;
// returns whether it used it.
package com.jimi_wu.ptlrecyclerview.HeaderAndFooter;

public interface h {
    boolean a(int position);
}
