package com.drarario.daily.callback;

/**
 * The picture previewer's events: a tap on the image, and the pictures changed or failed to load.
 */
public interface PictureActionListener {
    void onImageClick();

    void onDataChanged(int requestId);

    void onError(int requestId, String message);
}
