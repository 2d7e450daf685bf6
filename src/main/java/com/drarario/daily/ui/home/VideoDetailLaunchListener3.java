/*
 * Starts the video detail screen for the adapter item at a fixed position. The item is bundled
 * whole as a Serializable named VideoDetails, and six of its fields are also added as individual
 * extras.
 */
package com.drarario.daily.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drarario.daily.models.entity.TFXVideoList;
import com.drarario.daily.ui.TFXVideoDetailsActivity;

import java.io.Serializable;

// 打开视频播放详情
class VideoDetailLaunchListener3 implements View.OnClickListener {
    final TFXVideoAdapter adapter;
    final int position;

    VideoDetailLaunchListener3(TFXVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The list is read on each click, so the item used is the one at that position at click
        // time.
        long id = ((TFXVideoList.DataBean) adapter.items.get(position)).getID();
        String title = ((TFXVideoList.DataBean) adapter.items.get(position)).getTitle();
        String type = ((TFXVideoList.DataBean) adapter.items.get(position)).getType();
        String demo = ((TFXVideoList.DataBean) adapter.items.get(position)).getDemo();
        String display = ((TFXVideoList.DataBean) adapter.items.get(position)).getDisplay();
        String cover = ((TFXVideoList.DataBean) adapter.items.get(position)).getCover();
        // A missing demo means the click starts nothing.
        if (demo != null) {
            Intent intent = new Intent(adapter.context, TFXVideoDetailsActivity.class);
            Bundle bundle = new Bundle();
            // The item type must be Serializable, or this cast throws ClassCastException.
            bundle.putSerializable("VideoDetails", (Serializable) adapter.items.get(position));
            intent.putExtras(bundle);
            intent.putExtra("id", id);
            intent.putExtra("title", title);
            intent.putExtra("type", type);
            intent.putExtra("demo", demo);
            intent.putExtra("display", display);
            intent.putExtra("cover", cover);
            adapter.context.startActivity(intent);
        }
    }
}
