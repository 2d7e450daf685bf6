/*
 * Runs on the main looper after a failed parse and reports the post to the shared callback, first
 * as a "webview" result and then through onParseFailed.
 */
package com.drarario.daily.ui.videoplayer;

import com.drarario.daily.api.model.Post;

class ExceptionNotifier implements Runnable {

    final VideoParser outer;
    final Post post;

    ExceptionNotifier(VideoParser videoParser, Post post) {
        this.outer = videoParser;
        this.post = post;
    }

    @Override
    public void run() {
        outer.callback.onParseResult("webview", post);
        outer.callback.onParseFailed(post);
    }

}
