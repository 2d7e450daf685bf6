/*
 * Multipart upload request whose only addition is an Authorization header from FileUtils, read
 * through the owning UploadHeadPictureTask's context.
 */
package com.drarario.daily.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.drarario.daily.common.util.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class UploadHeadPictureRequest extends MultipartRequest {
    final UploadHeadPictureTask task;

    UploadHeadPictureRequest(UploadHeadPictureTask task, String url, String fileFieldName, File file, Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, fileFieldName, file, params, listener, errorListener);
        this.task = task;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // This override does not call super.getHeaders, so from here only the Authorization entry
        // is supplied.
        HashMap headers = new HashMap();
        headers.put("Authorization", FileUtils.getAuthorization(this.task.context));
        return headers;
    }
}
