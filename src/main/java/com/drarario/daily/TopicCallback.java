/*
 * Toasts the topic name when the topic response carries a topic. A null name shows as the text
 * null because it is joined to an empty string. Errors show nothing.
 */
package com.drarario.daily;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.TopicResult;

class TopicCallback implements ResponseListener<TopicResult> {

    final TestFragment fragment;

    TopicCallback(TestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(TopicResult response) {
        if (response != null && response.topic != null) {
            MainThreadToaster.showToast("" + response.topic.name);
        }
    }

    @Override
    public void onError(VolleyError error) {
    }
}
