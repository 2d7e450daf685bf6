/*
 * Test screen that builds a download manager storing its files in a downloads folder under the
 * app's files directory, lists the manager's tasks, and wires up the start button.
 */
package com.drarario.daily.ui.download;

import android.os.Bundle;
import android.widget.ListView;

import com.download.core.DownloadManager;
import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.R;
import com.drarario.daily.config.AppConfig;

import java.io.File;

/**
 * 下载测试页: 每次点击开始按钮下载列表中的下一个地址, 下面列出各任务的状态和操作按钮
 */
public class ListActivity extends BaseFragmentActivity {
    /**
     * The arrays line up by index: names[i] is the file name for urls[i].
     */
    final String[] urls = {
            AppConfig.resolveUrl("http://cdn.example/download/sample1.mp4"),
            AppConfig.resolveUrl("http://cdn.example/download/sample2.mp4"),
            AppConfig.resolveUrl("http://cdn.example/download/sample3.gif")
    };
    final String[] names = {"sample1.mp4", "sample2.mp4", "sample3.gif"};
    int currentIndex = -1;
    DownloadManager downloadManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_list);
        DownloadListContext listContext = new DownloadListContext(this);
        // The adapter is made first because the manager needs its listener. The manager is then
        // handed back to the adapter before the list is attached, so the first count already sees
        // it.
        downloadManager = new DownloadManager(new File(getFilesDir(), "downloads"), listContext.callback);
        listContext.downloadManager = downloadManager;
        ((ListView) findViewById(R.id.download_list)).setAdapter(listContext);
        findViewById(R.id.download_start).setOnClickListener(new StartDownloadClickListener(this));
    }
}
