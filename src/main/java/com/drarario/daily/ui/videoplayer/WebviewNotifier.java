/*
 * Runs on the main looper for web-view results. It reports "webview" for the requested post, then
 * passes the post carried inside the parse data to onPostResolved.
 */
package com.drarario.daily.ui.videoplayer;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.VideoParseResult;

class WebviewNotifier implements Runnable {

    final VideoParser outer;
    final Post post;
    final VideoParseResult.Data data;

    WebviewNotifier(VideoParser videoParser, Post post, VideoParseResult.Data data) {
        this.outer = videoParser;
        this.post = post;
        this.data = data;
    }

    @Override
    public void run() {
        outer.callback.onParseResult("webview", post);
        // This is the post from the parse response, which may differ from the requested post given
        // to onParseResult.
        outer.callback.onPostResolved(data.post);
    }

}
