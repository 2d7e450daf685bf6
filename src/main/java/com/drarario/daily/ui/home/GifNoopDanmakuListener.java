/*
 * Danmaku listener whose onOperate does nothing; the view reference it holds is never read.
 */
package com.drarario.daily.ui.home;

import com.drarario.daily.ui.danmaku.DanmakuListener;

class GifNoopDanmakuListener implements DanmakuListener {
    final ToyTransformItemGifView view;

    GifNoopDanmakuListener(ToyTransformItemGifView view) {
        this.view = view;
    }

    @Override
    public void onOperate() {
        // NO-OP
    }
}
