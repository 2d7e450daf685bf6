package com.drarario.daily.ui;

import android.content.Intent;
import android.view.View;

import com.drarario.daily.logic.download.gif.DownloadManager;
import com.drarario.daily.logic.download.video.VideoDownloader;

class DemoPlayClickListener implements View.OnClickListener {
    final UserUnlockTFXAdapter adapter;
    final int position;

    DemoPlayClickListener(final UserUnlockTFXAdapter adapter,
                          final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        long id = adapter.videos.get(position).getID();
        String type = adapter.videos.get(position).getType();
        String demoUri = adapter.videos.get(position).getDemo();
        String originUri = adapter.videos.get(position).getDisplay();

        // An item with no demo URI does nothing: no download and no screen.
        if (demoUri == null) {
            return;
        }

        Intent targetIntent = new Intent(adapter.context, TFXVideoPlayActivity.class);
        targetIntent.putExtra("id", id);
        targetIntent.putExtra("type", type);
        targetIntent.putExtra("demo", demoUri);
        targetIntent.putExtra("display", originUri);

        if ("video".equals(type)) {
            VideoDownloader.getInstance().download(originUri, id, new DemoVideoDownloadCallback(this, demoUri, id));
        } else if ("gif".equals(type)) {
            DownloadManager.getInstance().download(originUri, id, new DemoGifDownloadCallback(this));
        }

        // The screen starts at once, without waiting for the download. Types other than "video"
        // and "gif" open it with no download at all.
        adapter.context.startActivity(targetIntent);
    }
}
