/*
 * Handles the use button of an effort video item. It saves the player position, logs an analytics
 * event, then forwards the effort and the view's cached source file to the registered listener.
 */
package com.drarario.daily.ui.home;

import android.view.View;

import com.drarario.daily.api.toyfx.model.Effort;
import com.drarario.daily.logic.analytics.UmengReporter;

// 玩法使用点击事件
class EffortUseClickListener implements View.OnClickListener {
    final TransformEffortItemVideoView1 view;
    final Effort effort;

    EffortUseClickListener(TransformEffortItemVideoView1 view, Effort effort) {
        this.view = view;
        this.effort = effort;
    }

    @Override
    public void onClick(View v) {
        view.lastPosition = view.mVideoPlayer.getCurrentPosition(); // record video play position
        UmengReporter.onEvent("FX_Use");
        // With a null effort or no registered listener, the click only saves the position and logs
        // the event.
        if (effort != null && view.mOnItemViewUseClickListener != null) {
            view.mOnItemViewUseClickListener.onUseClick(v, effort, view.cacheSourceFile);
        }
    }
}
