/*
 * Base for Volley success listeners that hold a callback and a request id. onResponse passes the
 * raw body to dispatchResponse, which runs the subclass's onSuccess and turns any exception thrown
 * there into an onError call on the same callback. handleError shows an alert toast for most
 * server errors before reporting them; the subclasses in this package override it and show no
 * toast.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.drarario.daily.callback.ResultCallback2;
import com.drarario.daily.common.util.FileUtils;
import com.drarario.daily.models.entity.DataError;

import de.keyboardsurfer.android.widget.crouton.Style;

public abstract class BaseStringListener implements Response.Listener<String> {
    private static final String TAG = "ToyFXNetStringListener";
    /**
     * Shared with subclasses, which cast it to a narrower callback type before delivering results.
     */
    public ResultCallback2 listener;
    private Context context;
    protected DataError error;
    public int requestId;

    @Override
    public void onResponse(String response) {
        dispatchResponse(response);
    }

    public BaseStringListener(Context context, ResultCallback2 listener, int requestId) {
        this.context = context;
        this.listener = listener;
        this.requestId = requestId;
    }

    /**
     * If onSuccess throws partway, the callback may get neither onResult nor onComplete, so the
     * failure is reported to it through onError.
     */
    public void dispatchResponse(String response) {
        Log.e(TAG, "response: " + response);
        try {
            this.onSuccess(response);
        } catch (Exception e) {
            Log.e(TAG, "catch: " + e.toString());
            e.printStackTrace();
            this.listener.onError(this.requestId, e.toString());
        }
    }

    private void logError(DataError dataError) {
        Log.e(TAG, "code: " + dataError.getStatus_code());
        Log.e(TAG, "msg: " + dataError.getMessage());
    }

    /**
     * A null dataError is ignored, so the callback hears nothing in that case.
     */
    public void handleError(DataError dataError) {
        if(dataError != null) {
            // Status code 3 is reported to the callback without showing a message.
            if(dataError.getStatus_code() != 3) {
                FileUtils.showToast(this.context, dataError.getMessage(), Style.ALERT);
            }

            this.listener.onError(this.requestId, dataError.getMessage());
        }

    }

    public abstract void onSuccess(String response);
}
