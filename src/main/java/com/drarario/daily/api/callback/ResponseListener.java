package com.drarario.daily.api.callback;

import com.android.volley.VolleyError;

/**
 * The reply of one api request: the parsed result, or the error (a network failure, or an
 * api.request.ApiError when the server answers with a code other than ErrorCodes.CODE_SUCCESS).
 */
public interface ResponseListener<T> {

    void onSuccess(T result);

    void onError(VolleyError error);
}
