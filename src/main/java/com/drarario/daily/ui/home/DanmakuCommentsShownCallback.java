package com.drarario.daily.ui.home;

import com.drarario.daily.ui.danmaku.v2.DanmakuHelper;

/**
 * The GIF row's danmaku shows again: the bar's danmaku button follows.
 */
class DanmakuCommentsShownCallback implements DanmakuHelper.Callback {

    final TransformItemGifView view;

    DanmakuCommentsShownCallback(TransformItemGifView view) {
        this.view = view;
    }

    @Override
    public void onDanmakuChanged(boolean enabled) {
        view.updateDanmaku();
    }
}
