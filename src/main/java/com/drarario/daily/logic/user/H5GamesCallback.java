package com.drarario.daily.logic.user;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.H5GamesResult;

/**
 * Hands fetched H5 games to the manager's listeners. Null results and errors are ignored.
 */
class H5GamesCallback implements ResponseListener<H5GamesResult> {

    final InteractionManager manager;

    H5GamesCallback(InteractionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(H5GamesResult result) {
        if (null != result && null != result.h5Games) {
            manager.updateH5Games(result.h5Games);
        }
    }

    @Override
    public void onError(VolleyError error) {
    }

}
