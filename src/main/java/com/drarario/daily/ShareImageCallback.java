/*
 * Receives the bitmap loaded by Navigator.shareImage. A null bitmap shows an error toast;
 * otherwise its size is logged and it is stored in the ImageProcessor.
 */
package com.drarario.daily;

import android.graphics.Bitmap;

import com.drarario.daily.logic.user.ImageProcessor;
import com.drarario.daily.util.Logger;
import com.drarario.daily.utils.image.ImageLoader;

final class ShareImageCallback implements ImageLoader.Callback {
	final ImageProcessor imageHelper;

	ShareImageCallback(ImageProcessor imageHelper) {
		this.imageHelper = imageHelper;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap) {
		if (bitmap == null) {
			MainThreadToaster.showToast(R.string.s_dialog_image_create_failed);
		} else {
			if (bitmap != null) {
				Logger.log(Navigator.TAG, "origin imageload OK - h*w = " + bitmap.getHeight() + "*" + bitmap.getWidth());
			}
			imageHelper.setBitmap(bitmap);
		}
	}
}
