package com.drarario.daily.logic.user;

import com.android.volley.VolleyError;
import com.drarario.daily.api.network.ResponseListener;
import com.drarario.daily.api.model.TopicsResult;

/**
 * Caches fetched topics in the manager. Null results and errors are ignored and leave the stored
 * topics unchanged.
 */
class TopicsCallback implements ResponseListener<TopicsResult> {

    final InteractionManager manager;

    TopicsCallback(InteractionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(TopicsResult result) {
        if (null != result && null != result.topics) {
            manager.updateTopics(result.topics);
        }
    }

    @Override
    public void onError(VolleyError error) {
    }

}
