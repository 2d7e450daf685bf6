/*
 * Continues an upload that was waiting for a storage token. On a response carrying a token, it
 * caches the value on the manager and uploads the held file under the held key. A missing token or
 * a request error reports failure to the callback instead.
 */
package com.drarario.daily.logic.upload;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.QiniuTokenResult;

import java.io.File;

class UploadTokenListener implements ResponseListener<QiniuTokenResult> {

    final QiniuStorageManager manager;
    final String key;
    final File file;
    final QiniuStorageManager.UploadCallback callback;

    UploadTokenListener(QiniuStorageManager manager, String key, File file, QiniuStorageManager.UploadCallback callback) {
        this.manager = manager;
        this.key = key;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void onSuccess(QiniuTokenResult qiniu) {
        if (qiniu != null && qiniu.token != null) {
            // The token is cached before uploading, so tasks that run afterwards skip the token
            // request.
            manager.uploadToken = qiniu.token.value;
            manager.uploadFile(manager.uploadToken, key, file, callback);
        } else {
            manager.notifyUploadResult(false, null, callback);
        }
    }

    @Override
    public void onError(VolleyError error) {
        manager.notifyUploadResult(false, null, callback);
    }

}
