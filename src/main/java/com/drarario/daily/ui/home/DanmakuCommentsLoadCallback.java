package com.drarario.daily.ui.home;

import com.drarario.daily.ui.danmaku.v2.DanmakuHelper;

/**
 * The GIF row's comments are loaded and float over it: the bar's danmaku button follows.
 */
class DanmakuCommentsLoadCallback implements DanmakuHelper.Callback {

    final TransformItemGifView view;

    DanmakuCommentsLoadCallback(TransformItemGifView view) {
        this.view = view;
    }

    @Override
    public void onDanmakuChanged(boolean enabled) {
        view.updateDanmaku();
    }
}
