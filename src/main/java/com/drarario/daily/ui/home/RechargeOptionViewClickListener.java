/*
 * Forwards a click to the adapter's option listener, passing the clicked view and the position
 * read from a held view's tag at click time.
 */
package com.drarario.daily.ui.home;

import android.view.View;

class RechargeOptionViewClickListener implements View.OnClickListener {
    final RechargeOptionAdapter adapter;
    final RechargeOptionAdapter.RechargeOptionHolder holder;
    final View view;

    RechargeOptionViewClickListener(RechargeOptionAdapter.RechargeOptionHolder holder, RechargeOptionAdapter adapter, View view) {
        this.holder = holder;
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold an Integer: a null tag throws when unboxed, and any other type throws
        // on the cast.
        int position = (Integer) view.getTag();
        adapter.optionListener.onOptionClick(v, position);
    }
}
