/*
 * Takes the outcome of one video parse request and routes it into one of three main-thread
 * notifications: native player, web view or failure. A successful result with data is classified
 * by type. Native data has its file URLs rewritten in place before the player is notified. Any
 * exception along the way, including the deliberate parse errors, ends in notifyException, so the
 * callback always hears about a failure.
 */
package com.drarario.daily.ui.videoplayer;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.VideoParseResult;
import com.drarario.daily.util.Logger;
import com.drarario.daily.logic.task.BackgroundTask;

class ParseTask extends BackgroundTask {

    final VideoParser outer;
    final boolean success;
    final VideoParseResult.Data data;
    final Post post;

    ParseTask(VideoParser outer, boolean success, VideoParseResult.Data data, Post post) {
        this.outer = outer;
        this.success = success;
        this.data = data;
        this.post = post;
    }

    @Override
    protected void runTask() {
        try {
            if (success && null != data) {
                Logger.debug("Task", "Type: " + data.type);
                // Zero means no recognised type. The web view check runs first, so data that
                // reports both web view and native goes down the web view branch (2).
                int targetType = 0;
                if (data.isWebview()) {
                    targetType = 2;
                } else if (data.isNative()) {
                    targetType = 1;
                }
                switch (targetType) {
                    case 0:
                        // throwParseError never returns; its exception lands in the catch below
                        // and becomes a failure notification.
                        outer.throwParseError("无匹配类型异常");
                        break;
                    case 1:
                        // Must run before notifyPlayer, because PlayerNotifier reads the first
                        // file's URL after the rewrite has been applied to the same data object.
                        VideoParser.parseForNativePlayer(outer, data);
                        outer.notifyPlayer(data, post);
                        break;
                    case 2:
                        outer.notifyWebview(data, post);
                        break;
                }
            } else {
                Logger.error("Task", "notifyVideoParseComplete, parse video failed.");
                outer.throwParseError("successed = "+success+", VideoParseResult.Data is null.");
            }
        } catch (VideoParserException e) {
            e.printStackTrace();
            outer.notifyException(data, post);
        } catch (Exception e) {
            e.printStackTrace();
            outer.notifyException(data, post);
        }
    }
}
