/*
 * Toasts the outcome of the filtered posts request. Success shows "succ: " plus the number of
 * posts returned, and failure shows "fail: " plus the error text.
 */
package com.drarario.daily;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.PostsResult;

class PostsSearchCallback implements ResponseListener<PostsResult> {

    final TestFragment fragment;

    PostsSearchCallback(TestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(PostsResult response) {
        // If the response, its data or its posts list is missing, tips stays empty, yet the
        // success toast is still shown.
        String tips = "";
        if (response != null && response.data != null && response.data.posts != null) {
            tips = response.data.posts.size() + "篇帖子";
        }
        MainThreadToaster.showToast("succ: " + tips);
    }

    @Override
    public void onError(VolleyError error) {
        MainThreadToaster.showToast("fail: " + error.toString());
    }
}
