package com.drarario.daily.ui;

import android.view.ViewTreeObserver;

class TFXLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final TFXHomeFragment fragment;

    TFXLayoutListener(TFXHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Only the first layout of the title bar is waited for.
        fragment.getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
