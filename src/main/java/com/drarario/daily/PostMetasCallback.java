/*
 * Receives the post metas response requested by the test screen. Both onSuccess and onError have
 * empty bodies, so neither a result nor a failure is shown.
 */
package com.drarario.daily;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.PostMetasResult;

class PostMetasCallback implements ResponseListener<PostMetasResult> {

    final TestFragment fragment;

    PostMetasCallback(TestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(PostMetasResult response) {
    }

    @Override
    public void onError(VolleyError error) {
    }
}
