package com.drarario.daily.ui;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final UserUnlockTFXAdapter adapter;
    final int position;

    ItemClickListener(final UserUnlockTFXAdapter adapter,
                      final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // listener must be set before clicks arrive. The position is the one bound when this
        // listener was created.
        adapter.listener.onSendClick(v, position, adapter.videos.get(position));
    }
}
