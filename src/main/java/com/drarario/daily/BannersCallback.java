/*
 * Handles the banners response for the test screen. On success it toasts the reported width and
 * the banner count, and on error it toasts the error text. Both go through MainThreadToaster, so
 * they reach the UI thread.
 */
package com.drarario.daily;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.BannersResult;

class BannersCallback implements ResponseListener<BannersResult> {

    final TestFragment fragment;

    BannersCallback(TestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(VolleyError error) {
        MainThreadToaster.showToast(error.toString());
    }

    @Override
    public void onSuccess(BannersResult response) {
        if (response != null && response.data != null && response.data.banners != null) {
            MainThreadToaster.showToast(response.data.size.width + " - " + response.data.banners.size());
        }
    }
}
