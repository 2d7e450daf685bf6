package com.drarario.daily.ui.danmaku.v2;


/**
 * Knows the danmaku of the post whose comment box is open, so that the comment written there
 * floats over that post's image.
 */
public class DanmakuManager {

    private static DanmakuManager instance;

    private DanmakuHelper danmakuHelper;

    public static synchronized DanmakuManager getInstance() {
        if (instance == null) {
            instance = new DanmakuManager();
        }
        return instance;
    }

    public void setDanmakuHelper(DanmakuHelper helper) {
        danmakuHelper = helper;
    }

    /** The comment just sent goes over the post whose comment box was opened last. */
    public void addComment(String text) {
        if (danmakuHelper != null) {
            danmakuHelper.addComment(text);
        }
    }
}
