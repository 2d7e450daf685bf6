package com.drarario.daily.util;

/**
 * Hears an action sheet close: action is the chosen CommentHelper.ACTION_*, or "" when it was
 * cancelled.
 */
public interface ActionSheetCloseListener {
    void onClose(String action);
}
