/*
 * Builds one list from two cache folders, keeping the files and their labels in two lists that
 * share indexes, and routes a tap by the folder the file sits in.
 */
package com.drarario.daily.ui.video;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.Navigator;
import com.drarario.daily.R;
import com.drarario.daily.logic.download.DownloadCache;
import com.drarario.daily.models.entity.TFXVideoList;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 本地视频: the effects downloaded to this device (the cache's "video" and "gif" folders); a tap
 * plays the file in the matching player, which is told it comes from here.
 */
public class VideoContentActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

    /**
     * Holds the files in the same order as the adapter's labels, so a list position indexes both
     * lists.
     */
    final List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_content);
        mTitleBar.setButtonEnable(true, false);
        mTitleBar.setTitle(getResources().getString(R.string.s_local_video));

        List<String> names = new ArrayList<>();
        // The video folder is listed first, then gif; within each folder, Arrays.sort orders the
        // File objects by path name.
        for (String folder : new String[]{"video", "gif"}) {
            File[] found = DownloadCache.getInstance().getDir(folder).listFiles();
            // listFiles returns null when a folder can't be listed; that folder is skipped, and if
            // neither yields files the empty view shows.
            if (found != null) {
                Arrays.sort(found);
                for (File file : found) {
                    // Subfolders and names ending in .tmp are left out, so clip.tmp is hidden
                    // while clip.mp4 is listed.
                    if (file.isFile() && !file.getName().endsWith(".tmp")) {
                        files.add(file);
                        // Each label is the folder and file name, such as gif/a.gif, so files with
                        // the same name in both folders can be told apart.
                        names.add(folder + "/" + file.getName());
                    }
                }
            }
        }
        ListView listView = (ListView) findViewById(R.id.lv_local_video);
        listView.setEmptyView(findViewById(R.id.id_empty_view));
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = files.get(position);
        String fromSource = VideoContentActivity.class.getSimpleName();
        // The parent folder's name picks the player: a file in gif opens the GIF player with its
        // path, and any other file opens the video player with the File, both without a list item.
        if (file.getParentFile().getName().equals("gif")) {
            Navigator.openGifPlayer(this, (TFXVideoList.DataBean) null, file.getAbsolutePath(), fromSource);
        } else {
            Navigator.openVideoPlayer(this, (TFXVideoList.DataBean) null, file, fromSource);
        }
    }
}
