/*
 * Receives the server's answer to a share report and only logs it. The logged flag is true only
 * when a result came back and reports success, so a null result logs false.
 */
package com.drarario.daily.logic.share;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.BooleanResult;
import com.drarario.daily.util.Logger;

/**
 * Logs the server's answer to a share report; the user is told nothing.
 */
class ShareReportCallback implements ResponseListener<BooleanResult> {

    final ShareHelper helper;

    ShareReportCallback(ShareHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess(BooleanResult result) {
        Logger.debug(ShareHelper.TAG, "reportShare -> " + (result != null && result.isSuccess()));
    }

    @Override
    public void onError(VolleyError error) {
        Logger.debug(ShareHelper.TAG, "reportShare failed -> " + error);
    }
}
