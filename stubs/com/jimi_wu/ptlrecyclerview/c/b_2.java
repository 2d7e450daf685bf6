// Stand-in for PTLRecyclerView (not served by a registry): its adapter over a list, each row
// inflated from one layout and filled by a(holder, item).
package com.jimi_wu.ptlrecyclerview.c;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class b_2<T> extends RecyclerView.Adapter<c_2> {
    protected Context c;
    private final ArrayList<T> data;
    private final int layoutId;

    public b_2(Context context, ArrayList<T> data, int layoutId) {
        this.c = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    protected abstract void a(c_2 holder, T item);

    @Override
    public c_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new c_2(LayoutInflater.from(c).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(c_2 holder, int position) {
        a(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
