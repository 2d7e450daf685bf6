/*
 * Relays a topics reply to a caller's listener without updating the manager.
 */
package com.drarario.daily.logic.user;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.TopicsResult;

class TopicsForwardCallback implements ResponseListener<TopicsResult> {

    final InteractionManager manager;
    final ResponseListener listener;

    TopicsForwardCallback(InteractionManager manager, ResponseListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(TopicsResult result) {
        // Replies with a null topics list are dropped, so the listener only gets usable data.
        if (null != result && null != result.topics) {
            if (null != listener) {
                listener.onSuccess(result);
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
    }

}
