package com.drarario.daily.logic.user;

import com.android.volley.VolleyError;
import com.drarario.daily.api.network.ResponseListener;
import com.drarario.daily.api.model.H5GamesResult;

/**
 * Caches fetched H5 games in the manager. Null results and errors are ignored and leave the stored
 * games unchanged.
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
