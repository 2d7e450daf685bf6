/*
 * Handles the storage SDK's report that one file upload has ended. It logs the key, the response
 * body and the response details, then reacts to the status. On HTTP 200 it asks the manager to
 * fetch the stored image's info, which later finishes the result. Any other outcome reports
 * failure straight to the callback.
 */
package com.drarario.daily.logic.upload;

import com.drarario.daily.util.Logger;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class QiniuCompletionHandler implements UpCompletionHandler {

    final QiniuStorageManager manager;
    final QiniuStorageManager.UploadCallback callback;

    QiniuCompletionHandler(QiniuStorageManager manager, QiniuStorageManager.UploadCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        StringBuilder builder = new StringBuilder();
        builder.append("key = ").append(key).append("\n");
        // A null response or info part is left out of the log rather than printed.
        if (response != null) {
            builder.append("JSONObject = ").append(response.toString()).append("\n");
        }
        if (info != null) {
            builder.append("statusCode = ").append(info.statusCode).append("\n");
            builder.append("error = ").append(info.error).append("\n");
            builder.append("reqId = ").append(info.reqId).append("\n");
            builder.append("path = ").append(info.path).append("\n");
            builder.append("duration = ").append(info.duration).append("\n");
            builder.append("xvia = ").append(info.xvia).append("\n");
            builder.append("xlog = ").append(info.xlog).append("\n");
        }
        Logger.d(QiniuStorageManager.TAG, builder.toString());
        // Only status 200 counts as success; a null info or any other code, e.g. 401 or 614, takes
        // the failure branch.
        if (info != null && info.statusCode == 200) {
            manager.fetchImageInfo(key, callback);
        } else {
            manager.notifyUploadResult(false, null, callback);
        }
    }

}
