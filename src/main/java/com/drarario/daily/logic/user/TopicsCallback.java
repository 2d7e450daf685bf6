/*
 * Feeds topics from a TopicsResult into InteractionManager.updateTopics.
 */
package com.drarario.daily.logic.user;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.TopicsResult;

/**
 * Hands fetched topics to the manager's listeners. Null results and errors are ignored.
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
