/*
 * Uploads a new avatar image: execute sends imageFile as a multipart part to the images URL with
 * type=avatar. Reply parsing goes to UploadHeadPictureListener and network failures go to
 * LoginErrorListener, all keyed by requestId.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;
import com.drarario.daily.common.VolleyManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UploadHeadPictureTask implements Task {
    Context context;
    private int requestId;
    private RequestCallback listener;
    private File imageFile;
    /**
     * Set only when execute runs.
     */
    private String url;

    public UploadHeadPictureTask(Context context, int requestId, RequestCallback listener, File imageFile) {
        this.context = context;
        this.requestId = requestId;
        this.listener = listener;
        this.imageFile = imageFile;
    }

    @Override
    public void execute() {
        url = ApiUrls2.imagesUrl(context);
        Log.e("UploadHeadPicture", url);
        Map<String, String> params = new HashMap<>();
        params.put("type", "avatar");
        // The file goes under the part name image[], and the params map supplies the type field
        // alongside it.
        UploadHeadPictureRequest request = new UploadHeadPictureRequest(this, url, "image[]", this.imageFile, params, new UploadHeadPictureListener(this,context, listener,requestId), new LoginErrorListener(context, listener, requestId));
        request.setRetryPolicy(VolleyManager.getRequestPolicy());
        VolleyManager.getInstance(context).addRequest(request);
    }
}
