// Stand-in for PTLRecyclerView (not served by a registry): the view holder of its adapter;
// a(id) finds a view of the row.
package com.jimi_wu.ptlrecyclerview.c;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class c_2 extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<View>();

    public c_2(View itemView) {
        super(itemView);
    }

    public View a(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
