// Stand-in for the Weibo SDK's share (not served by a registry). There is no Weibo app or server
// here: shareMessage checks the message for what Weibo needs (some text, and an image path, if
// any, that names a file) and tells the callback, on the main thread, that the share succeeded or
// failed. Results come straight to the callback, so there is no activity result to hand on.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

import java.io.File;

public class WbShareHandler {
    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, final WbShareCallback callback) {
        final boolean ok = !TextUtils.isEmpty(message.text)
                && (message.imagePath == null || new File(message.imagePath).isFile());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onWbShareSuccess();
                } else {
                    callback.onWbShareFail();
                }
            }
        });
    }
}
