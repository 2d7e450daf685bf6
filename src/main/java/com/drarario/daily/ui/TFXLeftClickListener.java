package com.drarario.daily.ui;

import android.view.View;

class TFXLeftClickListener implements View.OnClickListener {

    final TFXHomeFragment fragment;

    TFXLeftClickListener(TFXHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The category button hands over to the listener the host set (MainFragment opens its
        // drawer).
        if (fragment.clickListener != null) {
            fragment.clickListener.onClick(v);
        }
    }
}
