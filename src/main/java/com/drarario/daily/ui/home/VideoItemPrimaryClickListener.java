/*
 * Forwards a click to the adapter's listener as onSendClick, with the position and the item there
 * cast to DataBean.
 */
package com.drarario.daily.ui.home;

import android.view.View;

import com.drarario.daily.models.entity.TFXVideoList;

class VideoItemPrimaryClickListener implements View.OnClickListener {
    final TFXVideoAdapter adapter;
    final int position;

    VideoItemPrimaryClickListener(TFXVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The item is fetched from the list when the click happens.
        adapter.listener.onSendClick(v, position, (TFXVideoList.DataBean) adapter.items.get(position));
    }
}
