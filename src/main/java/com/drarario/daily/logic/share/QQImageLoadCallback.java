package com.drarario.daily.logic.share;

import android.content.Intent;
import android.graphics.Bitmap;

import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.logic.share.qq.QQShareActivity;
import com.drarario.daily.util.Logger;
import com.drarario.daily.util.image.ImageUtils;

/**
 * Saves the loaded image of a photo post into the share cache and shares that local copy to QQ as
 * an image share (type 5). An image that could not be loaded or saved shows the helper's error
 * toast instead.
 */
class QQImageLoadCallback implements ImageUtils.ImageLoadCallback {

    final ShareHelper helper;
    final String title;
    final String summary;
    final String targetUrl;

    QQImageLoadCallback(ShareHelper helper, String title, String summary, String targetUrl) {
        this.helper = helper;
        this.title = title;
        this.summary = summary;
        this.targetUrl = targetUrl;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        String localImagePath = null;
        try {
            if (bitmap != null) {
                localImagePath = ImageUtils.saveBitmap(helper.getCacheDir(), false, bitmap);
            }
        } catch (Exception e) {
            Logger.e(ShareHelper.TAG, e);
        }
        if (localImagePath == null) {
            MainThreadToaster.showToast(helper.defaultErrorMessage);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(helper.context, QQShareActivity.class);
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("qq_share_type", 5);
        intent.putExtra("qq_share_title", title);
        intent.putExtra("qq_share_summary", summary);
        intent.putExtra("qq_share_image_url", localImagePath);
        intent.putExtra("qq_share_target_url", targetUrl);
        helper.context.startActivity(intent);
    }
}
