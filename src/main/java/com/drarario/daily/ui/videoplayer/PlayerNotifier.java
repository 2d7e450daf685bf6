/*
 * Runs on the main looper once native-player data has been parsed. It copies the first result
 * file's URL, and its user agent when a valid header is present, onto the post. It then reports a
 * "player" result followed by onPlayerReady.
 */
package com.drarario.daily.ui.videoplayer;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.VideoParseResult;
import com.drarario.daily.util.Logger;

class PlayerNotifier implements Runnable {

    final VideoParser outer;
    final VideoParseResult.Data data;
    final Post post;

    PlayerNotifier(VideoParser videoParser, VideoParseResult.Data data, Post post) {
        this.outer = videoParser;
        this.data = data;
        this.post = post;
    }

    @Override
    public void run() {
        // Only the first file is used; any further entries in the files list are ignored here.
        VideoParseResult.ResultFile resultFile = this.data.detail.result.files.get(0);
        post.videolink = resultFile.url;
        Logger.debug(VideoParser.TAG, "notifyCallbackNativePlayer : videolink = " + post.videolink);

        // Without a valid header the post keeps whatever user agent it already had.
        if (null != resultFile.header && resultFile.header.isValid()) {
            post.userAgent = resultFile.header.userAgent;
            Logger.debug(VideoParser.TAG, "notifyCallbackNativePlayer : videoUA = " + post.userAgent);
        }

        outer.callback.onParseResult("player", post);
        outer.callback.onPlayerReady(post);
    }

}
