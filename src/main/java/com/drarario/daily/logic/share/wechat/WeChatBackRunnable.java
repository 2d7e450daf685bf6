/*
 * Wraps a call to the held activity's back method in a Runnable, so it can be posted and run
 * later.
 */
package com.drarario.daily.logic.share.wechat;

class WeChatBackRunnable implements Runnable {

    final WeChatShareActivity activity;

    WeChatBackRunnable(WeChatShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.back();
    }

}
