package com.drarario.daily.ui;

import android.view.View;

class ItemActionClickListener implements View.OnClickListener {
    final UserUnlockTFXAdapter adapter;
    final int position;

    ItemActionClickListener(final UserUnlockTFXAdapter adapter,
                            final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Same precondition as the item click: listener must be non-null and position still a
        // valid index into videos.
        adapter.listener.onFavoriteClick(v, position, adapter.videos.get(position));
    }
}
