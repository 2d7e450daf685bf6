/*
 * Launches the video detail screen for the item at the stored position. The item itself travels as
 * a Serializable extra named VideoDetails, alongside separate id, title, type, demo, display and
 * cover extras.
 */
package com.drarario.daily.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drarario.daily.models.entity.TFXVideoList;
import com.drarario.daily.ui.TFXVideoDetailsActivity;

import java.io.Serializable;

// 打开视频播放详情
class VideoDetailLaunchListener2 implements View.OnClickListener {
    final TFXVideoAdapter adapter;
    final int position;

    VideoDetailLaunchListener2(TFXVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Every field is read from the adapter's list at click time, not when the listener was
        // created.
        long id = ((TFXVideoList.DataBean) adapter.items.get(position)).getID();
        String title = ((TFXVideoList.DataBean) adapter.items.get(position)).getTitle();
        String type = ((TFXVideoList.DataBean) adapter.items.get(position)).getType();
        String demo = ((TFXVideoList.DataBean) adapter.items.get(position)).getDemo();
        String display = ((TFXVideoList.DataBean) adapter.items.get(position)).getDisplay();
        String cover = ((TFXVideoList.DataBean) adapter.items.get(position)).getCover();
        // With a null demo, no screen opens and the click has no effect.
        if (demo != null) {
            Intent intent = new Intent(adapter.context, TFXVideoDetailsActivity.class);
            Bundle bundle = new Bundle();
            // This cast succeeds only if the item type is Serializable; otherwise a
            // ClassCastException is thrown.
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
