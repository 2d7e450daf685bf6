/*
 * Passes loaded post metas to the InteractionManager and reports completion to an optional
 * ResultCallback.
 */
package com.drarario.daily.logic.user;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.PostMetasResult;

class PostMetasCallback implements ResponseListener<PostMetasResult> {

    final InteractionManager manager;
    final InteractionManager.ResultCallback callback;

    PostMetasCallback(InteractionManager manager, InteractionManager.ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(PostMetasResult result) {
        if (null != result && null != result.postMetas) {
            manager.onPostMetasLoaded(result.postMetas);
        }
        // Reports true for any reply, even one with a null result or null postMetas that loaded
        // nothing; only a network error reports false.
        if (null != callback) {
            callback.onResult(true);
        }
    }

    @Override
    public void onError(VolleyError error) {
        if (null != callback) {
            callback.onResult(false);
        }
    }

}
