/*
 * Shows the outcome of the token request started by QiniuTokenClickListener. When a token object
 * comes back, its value is toasted; on failure, the error text is toasted instead.
 */
package com.drarario.daily;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.QiniuTokenResult;

class QiniuTokenCallback implements ResponseListener<QiniuTokenResult> {

    final QiniuTokenClickListener parent;

    QiniuTokenCallback(QiniuTokenClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(QiniuTokenResult response) {
        if (response != null && response.token != null) {
            MainThreadToaster.showToast(response.token.value);
        }
    }

    @Override
    public void onError(VolleyError error) {
        MainThreadToaster.showToast(error.toString());
    }
}
