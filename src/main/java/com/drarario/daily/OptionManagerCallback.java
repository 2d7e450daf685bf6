/*
 * Wraps a caller's listener for the options request. A response that carries an Option replaces
 * the manager's option and is persisted through saveOption before the caller is told. An error
 * reaches the caller as onSuccess(null), so callers must treat null as a failure.
 */
package com.drarario.daily;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.OptionResult;

class OptionManagerCallback implements ResponseListener<OptionResult> {

    final OptionManager manager;
    final ResponseListener callback;

    OptionManagerCallback(OptionManager manager, ResponseListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(OptionResult response) {
        if (response != null && response.option != null) {
            manager.option = response.option;
            manager.saveOption(manager.option);
        }
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    @Override
    public void onError(VolleyError error) {
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
