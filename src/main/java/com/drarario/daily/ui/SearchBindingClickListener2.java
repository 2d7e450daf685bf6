/*
 * Second binding click handler for the search screen, the same as the first: the debounced click
 * goes to the activity's shared onClick with the clicked view, so that method tells the buttons
 * apart.
 */
package com.drarario.daily.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchBindingClickListener2 extends DebouncingOnClickListener {

    final ToyFXSearchActivity_ViewBinding binding;
    final ToyFXSearchActivity activity;

    SearchBindingClickListener2(ToyFXSearchActivity_ViewBinding binding, ToyFXSearchActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
        activity.onClick(p0);
    }
}
