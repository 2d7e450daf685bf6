/*
 * Downloads the photo row's picture under the post's id, then toasts the saved path or a failure;
 * progress reports are ignored.
 */
package com.drarario.daily.ui.home;

import android.view.View;

import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.R;
import com.drarario.daily.logic.download.file.DownloadManager;

/**
 * "Save" under the photo: the picture is downloaded to the device, and a toast says where.
 */
class PhotoSaveClickListener implements View.OnClickListener {

    final TransformItemPhotoView view;

    PhotoSaveClickListener(TransformItemPhotoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Without a post or an image there is nothing to fetch, so the tap is dropped.
        if (view.mPost == null || view.mPost.image == null) {
            return;
        }
        DownloadManager.getInstance().download(view.mPost.image, view.mPost.id, new DownloadManager.DownloadCallback() {
            @Override
            public void onProgress(String fullPath, long downloadId) {
            }

            @Override
            public void onError(long downloadId) {
                // A failure shows only the generic failed string, and the download id is not
                // shown.
                MainThreadToaster.showToast(R.string.download_status_failed);
            }

            @Override
            public void onComplete(String fullPath, long downloadId) {
                MainThreadToaster.showToast(view.getContext().getString(R.string.s_photo_saved, fullPath));
            }
        });
    }
}
