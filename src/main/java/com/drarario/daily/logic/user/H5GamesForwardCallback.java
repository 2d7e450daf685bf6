/*
 * Relays an H5 games reply to a caller's listener without updating the manager.
 */
package com.drarario.daily.logic.user;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.H5GamesResult;

class H5GamesForwardCallback implements ResponseListener<H5GamesResult> {

    final InteractionManager manager;
    final ResponseListener listener;

    H5GamesForwardCallback(InteractionManager manager, ResponseListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(H5GamesResult result) {
        // Replies with a null h5Games list are dropped, so the listener only gets usable data.
        if (null != result && null != result.h5Games) {
            if (null != listener) {
                listener.onSuccess(result);
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
    }

}
