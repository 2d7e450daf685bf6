/*
 * Opens the video detail screen for the adapter item at a fixed position. The whole item goes in
 * as a Serializable under VideoDetails, and its id, title, type, demo, display and cover are also
 * copied into separate extras.
 */
package com.drarario.daily.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drarario.daily.models.entity.TFXVideoList;
import com.drarario.daily.ui.TFXVideoDetailsActivity;

import java.io.Serializable;

// 打开视频播放详情
class VideoDetailLaunchListener implements View.OnClickListener {
    final TFXVideoAdapter adapter;
    final int position;

    VideoDetailLaunchListener(TFXVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The item is looked up again at click time, so it reflects the list as it is then, not as
        // it was when the listener was made.
        long id = ((TFXVideoList.DataBean) adapter.items.get(position)).getID();
        String title = ((TFXVideoList.DataBean) adapter.items.get(position)).getTitle();
        String type = ((TFXVideoList.DataBean) adapter.items.get(position)).getType();
        String demo = ((TFXVideoList.DataBean) adapter.items.get(position)).getDemo();
        String display = ((TFXVideoList.DataBean) adapter.items.get(position)).getDisplay();
        String cover = ((TFXVideoList.DataBean) adapter.items.get(position)).getCover();
        // An item without a demo opens nothing, and the click is dropped silently.
        if (demo != null) {
            Intent intent = new Intent(adapter.context, TFXVideoDetailsActivity.class);
            Bundle bundle = new Bundle();
            // The cast needs the item to be Serializable; otherwise the click throws
            // ClassCastException.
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
