/*
 * Forwards a click to the adapter's listener as onFavoriteClick, with the position and the item
 * there cast to DataBean.
 */
package com.drarario.daily.ui.home;

import android.view.View;

import com.drarario.daily.models.entity.TFXVideoList;

class VideoItemSecondaryClickListener implements View.OnClickListener {
    final TFXVideoAdapter adapter;
    final int position;

    VideoItemSecondaryClickListener(TFXVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The item is fetched from the list when the click happens.
        adapter.listener.onFavoriteClick(v, position, (TFXVideoList.DataBean) adapter.items.get(position));
    }
}
