/*
 * Hands the fetched top posts to the header and rebuilds it; a failed fetch is only logged.
 */
package com.drarario.daily.ui.header;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.PostsResult;
import com.drarario.daily.util.Logger;

/**
 * The tag's top posts fill the header; none leaves it hidden.
 */
class TopPostsCallback implements ResponseListener<PostsResult> {

    final HeaderTopView view;

    TopPostsCallback(HeaderTopView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(PostsResult result) {
        // A missing result or missing data passes null as the posts. The view is rebuilt after the
        // posts are set so that it reflects them.
        view.setPosts(result != null && result.data != null ? result.data.posts : null);
        view.buildView();
    }

    @Override
    public void onError(VolleyError error) {
        // On failure the header keeps whatever it showed before.
        Logger.error(HeaderTopView.TAG, error);
    }
}
