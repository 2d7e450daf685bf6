/*
 * Toasts "succ: " followed by the string form of the returned tags. When the tags request fails,
 * it toasts "fail: " followed by the error text, using MainThreadToaster so either message can
 * come from any thread.
 */
package com.drarario.daily;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.TagsResult;

class TagsCallback implements ResponseListener<TagsResult> {

    final TestFragment fragment;

    TagsCallback(TestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(TagsResult response) {
        MainThreadToaster.showToast("succ: " + response.tags.toString());
    }

    @Override
    public void onError(VolleyError error) {
        MainThreadToaster.showToast("fail: " + error.toString());
    }
}
