/*
 * Extends the standard player so its title text shows only in full screen: after the base setUp
 * reports success, the title view is made visible when currentScreen is SCREEN_WINDOW_FULLSCREEN
 * and invisible in every other screen mode.
 */
package com.drarario.daily.ui.videoplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.Map;

public class JCVideoPlayerStandardShowTitleAfterFullscreen extends JCVideoPlayerStandard {

    public JCVideoPlayerStandardShowTitleAfterFullscreen(Context context) {
        super(context);
    }

    public JCVideoPlayerStandardShowTitleAfterFullscreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean setUp(String url, int screen, Map<String, String> mapHeadData, Object... objects) {
        if (super.setUp(url, screen, mapHeadData, objects)) {

            // Visibility changes only when the base setUp succeeds. INVISIBLE, unlike GONE, keeps
            // the title's space in the layout.
            if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                titleTextView.setVisibility(View.VISIBLE);
            } else {
                titleTextView.setVisibility(View.INVISIBLE);
            }

            return true;
        }
        return false;
    }
}
