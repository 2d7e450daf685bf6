/*
 * Use button on a video item: it logs an analytics event, then, if the adapter has a listener,
 * passes it the position, the adapter's useMode and the item.
 */
package com.drarario.daily.ui.home;

import android.view.View;

import com.drarario.daily.logic.analytics.UmengReporter;
import com.drarario.daily.models.entity.TFXVideoList;

// 使用操作
class VideoItemUseListener implements View.OnClickListener {
    final TFXVideoAdapter adapter;
    final int position;

    VideoItemUseListener(TFXVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        UmengReporter.onEvent("FX_Use");
        if (adapter.listener != null) {
            // useMode is read at click time, so a change made after binding still applies.
            adapter.listener.onItemClick(v, position, adapter.useMode, (TFXVideoList.DataBean) adapter.items.get(position));
        }
    }
}
