/*
 * Reports the outcome of an H5 game play request. Success refreshes post metas through the manager
 * and reports true; a failed reply or error reports false. No toasts are shown, only debug log
 * lines.
 */
package com.drarario.daily.logic.user;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.BooleanResult;
import com.drarario.daily.util.Logger;

class H5GamePlayCallback implements ResponseListener<BooleanResult> {

    final InteractionManager manager;
    final InteractionManager.ResultCallback callback;

    H5GamePlayCallback(InteractionManager manager, InteractionManager.ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onError(VolleyError error) {
        // Calls error.toString(), so this path expects a non-null error.
        Logger.d(InteractionManager.TAG, "invokeOnH5GamePlay NOT OK, error = " + error.toString());

        if (null != callback) {
            callback.onResult(false);
        }
    }

    @Override
    public void onSuccess(BooleanResult result) {
        if (null != result && result.isSuccess()) {
            // Refresh starts before the callback is told of success.
            manager.refreshPostMetas();
            Logger.d(InteractionManager.TAG, "invokeOnH5GamePlay OK");

            if (null != callback) {
                callback.onResult(true);
            }
        } else {
            // Covers both a null result and isSuccess() returning false.
            Logger.d(InteractionManager.TAG, "invokeOnH5GamePlay NOT OK");

            if (null != callback) {
                callback.onResult(false);
            }
        }
    }

}
