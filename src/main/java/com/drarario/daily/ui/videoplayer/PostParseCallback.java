/*
 * Adapts the network response listener for one post into VideoParser.onParseFinished. A network
 * error is passed along with its exception. A missing body or missing data is treated as a failure
 * with no exception attached.
 */
package com.drarario.daily.ui.videoplayer;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.VideoParseResult;

class PostParseCallback implements ResponseListener<VideoParseResult> {

    final VideoParser outer;
    final Post post;

    PostParseCallback(VideoParser outer, Post post) {
        this.outer = outer;
        this.post = post;
    }

    @Override
    public void onError(VolleyError error) {
        outer.onParseFinished(false, null, post, error);
    }

    @Override
    public void onSuccess(VideoParseResult result) {
        // A null result or null data becomes success=false, so ParseTask takes its failure branch
        // instead of dereferencing empty data.
        if (result == null || result.data == null) {
            outer.onParseFinished(false, null, post, null);
            return;
        }
        outer.onParseFinished(true, result.data, post, null);
    }
}
