// Stand-in for a load-more wrapper for RecyclerView adapters (not served by a registry): the
// builder. i.a(adapter) starts it, a(boolean) sets whether loading more is on, a(listener) who is
// told to load more, and a(recyclerView) puts the wrapper on the list and returns it.
package com.github.a.a;

import android.support.v7.widget.RecyclerView;

public class i {
    private final RecyclerView.Adapter adapter;
    private boolean loadMoreEnabled = true;
    private b_2.e listener;

    private i(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public static i a(RecyclerView.Adapter adapter) {
        return new i(adapter);
    }

    public i a(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        return this;
    }

    public i a(b_2.e listener) {
        this.listener = listener;
        return this;
    }

    public b_2 a(RecyclerView recyclerView) {
        b_2 wrapper = new b_2(adapter, listener);
        wrapper.a(loadMoreEnabled);
        recyclerView.setAdapter(wrapper);
        return wrapper;
    }
}
