/*
 * Click handler made for the search screen's view binding that passes the clicked view to the
 * activity's onClick, which chooses the action by that view; the debouncing base class drops
 * repeat clicks in quick succession.
 */
package com.drarario.daily.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchBindingClickListener extends DebouncingOnClickListener {

    final ToyFXSearchActivity_ViewBinding binding;
    final ToyFXSearchActivity activity;

    SearchBindingClickListener(ToyFXSearchActivity_ViewBinding binding, ToyFXSearchActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
        activity.onClick(p0);
    }
}
