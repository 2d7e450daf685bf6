/*
 * Receives the image-info response that is fetched after a storage upload and reports the final
 * result through the manager. A null response or a request error counts as a failed upload, and
 * the callback then gets no image info.
 */
package com.drarario.daily.logic.upload;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ResponseListener;

class ImageInfoListener implements ResponseListener<QiniuStorageManager.ImageInfo> {

    final QiniuStorageManager manager;
    final QiniuStorageManager.UploadCallback callback;
    final String key;

    ImageInfoListener(QiniuStorageManager manager, QiniuStorageManager.UploadCallback callback, String key) {
        this.manager = manager;
        this.callback = callback;
        this.key = key;
    }

    @Override
    public void onSuccess(QiniuStorageManager.ImageInfo response) {
        if (response == null) {
            manager.notifyUploadResult(false, null, callback);
        } else {
            // The upload key is written into the parsed info, so callers get the storage key along
            // with the dimensions.
            response.key = key;
            manager.notifyUploadResult(true, response, callback);
        }
    }

    @Override
    public void onError(VolleyError error) {
        manager.notifyUploadResult(false, null, callback);
    }
}
