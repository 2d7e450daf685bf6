package com.drarario.daily.ui.home;

import android.app.Activity;
import android.view.View;

import com.drarario.daily.FSMain;
import com.drarario.daily.Navigator;
import com.drarario.daily.api.toyfx.model.Effort;

import java.io.File;

/**
 * "Use this effect" in an effort list: a video effect opens in the video player (with its file
 * when it is already downloaded), any other in the GIF player.
 */
class EffortUseListener implements TransformEffortItemVideoView1.OnItemViewUseClickListener {

    final TransformFragment fragment;

    EffortUseListener(TransformFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUseClick(View view, Effort effort, File sourceFile) {
        Activity activity = fragment.getActivity() != null ? fragment.getActivity() : FSMain.getInstance();
        if (activity == null || effort == null) {
            return;
        }
        String from = fragment.getClass().getSimpleName();
        if ("video".equals(effort.type)) {
            Navigator.openVideoPlayer(activity, effort, sourceFile, from);
        } else {
            Navigator.openGifPlayer(activity, effort, sourceFile == null ? "" : sourceFile.getAbsolutePath(), from);
        }
    }
}
