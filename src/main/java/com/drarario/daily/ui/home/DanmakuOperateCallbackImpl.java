package com.drarario.daily.ui.home;

import com.drarario.daily.ui.danmaku.DanmakuListener;

/**
 * The GIF row's danmaku was turned off: the bar's danmaku button follows.
 */
class DanmakuOperateCallbackImpl implements DanmakuListener {

    final TransformItemGifView view;

    DanmakuOperateCallbackImpl(TransformItemGifView view) {
        this.view = view;
    }

    @Override
    public void onOperate() {
        view.updateDanmaku();
    }
}
