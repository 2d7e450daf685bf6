/*
 * Turns a Volley error into one onError call on the callback. The message is the server's response
 * body when there is one and the error's string form otherwise; with a null callback nothing is
 * reported.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarario.daily.callback.ResultCallback2;

public class LoginErrorListener implements Response.ErrorListener {

    private ResultCallback2 listener;
    private Context context;
    private int requestId;

    public LoginErrorListener(Context context, ResultCallback2 listener, int requestId) {
        this.listener = listener;
        this.context = context;
        this.requestId = requestId;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Timeouts and connection errors carry no networkResponse, so the error itself is
        // forwarded as the failure message for them.
        if (this.listener != null && error != null && error.networkResponse != null && error.networkResponse.data != null) {
            byte[] body = error.networkResponse.data;
            // new String(body) decodes with the platform default charset, and the same decoding is
            // done again for the message passed to the callback.
            Log.e("LOGIN-ERROR", new String(body), error);
            this.listener.onError(this.requestId, new String(body));
        } else if (this.listener != null) {
            Log.e("LOGIN-ERROR", String.valueOf(error), error);
            this.listener.onError(this.requestId, String.valueOf(error));
        }

    }
}
