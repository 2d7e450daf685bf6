/*
 * Builds the version-check URL from the context and wraps it in a VersionRequest that parses
 * through CheckVersionListener and reports failures through LoginErrorListener. It applies the
 * shared retry policy and adds the request to the shared Volley queue.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;
import com.drarario.daily.common.VolleyManager;

public class CheckVersionTask implements Task {

    private Context context;

    private RequestCallback callback;

    private int requestCode;

    public CheckVersionTask(Context context, int requestCode, RequestCallback callback) {
        this.context = context;
        this.requestCode = requestCode;
        this.callback = callback;
    }

    @Override
    public void execute() {
        String url = ApiUrls2.versionsUrl(context);
        Log.e("CheckTFXVersion", url);
        // Method 0 is Volley's GET, and both listeners receive the same callback and request code.
        VersionRequest request = new VersionRequest(this, 0, url, new CheckVersionListener(this, context, callback, requestCode), new LoginErrorListener(context, callback, requestCode));
        request.setRetryPolicy(VolleyManager.getRetryPolicy());
        VolleyManager.getRequestQueue(context).add(request);
    }

}
