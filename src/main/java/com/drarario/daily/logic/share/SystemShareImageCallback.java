package com.drarario.daily.logic.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.util.Logger;
import com.drarario.daily.util.image.ImageUtils;

/**
 * Puts the loaded image of a photo post, saved into the media store (a content uri other apps may
 * read), on the prepared ACTION_SEND intent and opens the system chooser. The loading dialog closes
 * first; an image that could not be loaded or saved shows the helper's error toast instead.
 */
class SystemShareImageCallback implements ImageUtils.ImageLoadCallback {

    final ShareHelper helper;
    final Dialog dialog;
    final Intent intent;
    final Activity activity;

    SystemShareImageCallback(ShareHelper helper, Dialog dialog, Intent intent, Activity activity) {
        this.helper = helper;
        this.dialog = dialog;
        this.intent = intent;
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        dialog.dismiss();
        String uri = null;
        try {
            if (bitmap != null) {
                uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "share", null);
            }
        } catch (Exception e) {
            Logger.e(ShareHelper.TAG, e);
        }
        if (uri == null) {
            MainThreadToaster.showToast(helper.defaultErrorMessage);
            return;
        }
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
