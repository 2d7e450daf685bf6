/*
 * Hooks the video player's point callbacks for the video fragment. When playback starts on its
 * own, the fragment's current post sets the analytics read type and is marked as read. The other
 * overridden callbacks do nothing.
 */
package com.drarario.daily.ui.home;

import com.drarario.daily.logic.analytics.AnalyticsKeys;
import com.drarario.daily.logic.analytics.UmengReporter;
import com.drarario.daily.logic.postmark.ReadRecordManager;

import fm.jiecao.jcvideoplayer_lib.JCBuriedPointStandard;

/**
 * The video page's player: a started video counts its post as read.
 */
class VideoBuriedPointListener extends JCBuriedPointStandard {

    final VideoFragment fragment;

    VideoBuriedPointListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAutoStart() {
        // The post is read at start time, and a null post skips both steps.
        if (fragment.post != null) {
            UmengReporter.setReadType(AnalyticsKeys.getContentType(fragment.post));
            ReadRecordManager.getInstance().setReadMark(fragment.post.id);
        }
    }

    @Override
    public void onAutoComplete() {
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void onSeekTo(int progress, int target) {
    }
}
