package com.drarario.daily.ui.danmaku;

/**
 * Hears that a danmaku (the comments floating over a post's image) was turned off.
 */
public interface DanmakuListener {

    void onOperate();
}
