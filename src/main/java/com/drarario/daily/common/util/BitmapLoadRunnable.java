/*
 * Hands its result back only through a static field, so a caller reads FileUtils.loadedBitmap
 * after run completes.
 */
package com.drarario.daily.common.util;

import android.graphics.BitmapFactory;

/**
 * Decodes an image file into FileUtils.loadedBitmap.
 */
class BitmapLoadRunnable implements Runnable {

    final String imagePath;

    BitmapLoadRunnable(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        // A missing or undecodable file stores null here.
        FileUtils.loadedBitmap = BitmapFactory.decodeFile(imagePath);
    }
}
