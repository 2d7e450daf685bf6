package com.drarario.daily.ui;

import android.view.View;

import com.drarario.daily.logic.analytics.UmengReporter;

class FxUseClickListener implements View.OnClickListener {
    final UserUnlockTFXAdapter adapter;
    final int position;

    FxUseClickListener(final UserUnlockTFXAdapter adapter,
                       final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        UmengReporter.onEvent("FX_Use");
        if (adapter.listener != null) {
            // cacheFile is shared by the whole adapter and holds whatever the last accepted demo
            // video download stored, which need not be this item's file.
            adapter.listener.onItemClick(v, position, adapter.cacheFile, adapter.videos.get(position));
        }
    }
}
