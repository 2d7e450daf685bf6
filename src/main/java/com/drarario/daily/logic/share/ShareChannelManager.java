/*
 * Keeps one app-wide queue of share channel keys plus a copy of the posts to share, and sends the
 * first post to one channel each time shareToChannels runs. Callers add keys with addChannel and
 * then call shareToChannels repeatedly. Each call walks the list from the start, handles the first
 * known channel it reaches, removes that key and returns, so three queued channels need three
 * calls. Install checks and the actual sending are delegated to the ShareHelper singleton, whose
 * checks also show a toast when an app is missing.
 */
package com.drarario.daily.logic.share;

import android.content.Context;

import com.drarario.daily.AppContextProvider;
import com.drarario.daily.api.model.Posts;

import java.util.ArrayList;

public class ShareChannelManager {

    /**
     * Keys are matched with exact equals in shareToChannels, so callers must pass these constants
     * rather than retyped strings; any other key ends a run without being removed.
     */
    public static final String SHARE_CHANNEL_QQ_ZONE = "qq_zone";
    public static final String SHARE_CHANNEL_WECHAT = "wechat";
    public static final String SHARE_CHANNEL_WECHAT_CIRCLE = "wechat_circlr";
    public static final String SHARE_CHANNEL_QQ = "qq";
    public static final String SHARE_CHANNEL_SINA = "sina";

    /**
     * Public and mutable; created empty in the constructor and otherwise only changed through
     * addChannel, removeChannel and shareToChannels.
     */
    public ArrayList<String> channels = null;

    private static ShareChannelManager instance;
    /**
     * Holds a copy of the posts last given to shareToChannels; only element 0 is ever sent.
     */
    private Posts posts = new Posts();
    private Context context;

    private ShareChannelManager() {
        this.channels = new ArrayList<String>();
        this.context = AppContextProvider.getContext();
    }

    /**
     * Builds the instance on the first call inside a lock on the class; every later call returns
     * that same object, so queued channels persist between calls.
     */
    public static ShareChannelManager getInstance() {
        if (instance == null) {
            synchronized (ShareChannelManager.class) {
                if (instance == null) {
                    instance = new ShareChannelManager();
                }
            }
        }
        return instance;
    }

    /**
     * No duplicate check: adding "qq" twice queues two QQ shares.
     */
    public void addChannel(String channal) {
        this.channels.add(channal);
    }

    /**
     * Calls equals on each stored entry, so stored entries must be non-null; an empty list returns
     * at once.
     */
    public void removeChannel(String channal) {
        if (this.channels == null || this.channels.size() <= 0) {
            return;
        }
        for (int i = 0; i < this.channels.size(); i++) {
            if (this.channels.get(i).equals(channal)) {
                this.channels.remove(i);
            }
        }
    }

    public void shareToChannels(Posts posts) {
        // A null or empty argument leaves both the stored posts and the queued channels untouched.
        if (posts == null || posts.size() == 0) {
            return;
        }
        // Replaces the stored posts rather than appending to them; for example, 3 stored posts
        // followed by a call with 2 posts leaves 2.
        if (this.posts != null && this.posts.size() > 0) {
            this.posts.clear();
        }
        this.posts.addAll(posts);

        if (this.channels == null && this.channels.size() == 0) {
            return;
        }
        // With no channels queued, the posts are still stored but nothing is sent.
        if (this.channels == null || this.channels.size() <= 0) {
            return;
        }
        // Every branch either removes the key at i and returns (app missing, or share started), so
        // at most one channel is handled per call. When post 0 is null, the branch falls through
        // and the loop moves on to the next key without removing this one. For example, with
        // [wechat, qq] queued and both apps installed, the first call shares to WeChat and leaves
        // [qq]; the second call shares via the QQ path and leaves [].
        for (int i = 0; i < this.channels.size(); i++) {
            if (this.channels.get(i).equals(SHARE_CHANNEL_WECHAT_CIRCLE)) {
                // The install check toasts when the app is missing; the key is dropped without
                // sharing, and the remaining keys wait for the next call.
                if (!ShareHelper.getInstance().isWechatInstalled()) {
                    this.channels.remove(i);
                    return;
                }
                if (this.posts.get(0) != null) {
                    ShareHelper.getInstance().shareImageToWechatCircle(this.posts.get(0));
                    this.channels.remove(i);
                    return;
                }
            } else if (this.channels.get(i).equals(SHARE_CHANNEL_QQ_ZONE)) {
                if (!ShareHelper.getInstance().isQzoneAvailable()) {
                    this.channels.remove(i);
                    return;
                }
                if (this.posts.get(0) != null) {
                    ShareHelper.getInstance().shareImageToQzone(this.posts.get(0));
                    this.channels.remove(i);
                    return;
                }
            } else if (this.channels.get(i).equals(SHARE_CHANNEL_WECHAT)) {
                if (!ShareHelper.getInstance().isWechatInstalled()) {
                    this.channels.remove(i);
                    return;
                }
                if (this.posts.get(0) != null) {
                    ShareHelper.getInstance().shareToWechatWithAuthor(this.posts.get(0));
                    this.channels.remove(i);
                    return;
                }
            } else if (this.channels.get(i).equals(SHARE_CHANNEL_QQ)) {
                if (!ShareHelper.getInstance().isQqInstalled()) {
                    this.channels.remove(i);
                    return;
                }
                if (this.posts.get(0) != null) {
                    // The QQ key goes through shareImagePostToWechat, which downloads the full
                    // image and passes it on to QQImageLoadCallback.
                    ShareHelper.getInstance().shareImagePostToWechat(this.posts.get(0));
                    this.channels.remove(i);
                    return;
                }
            } else {
                // an unknown channel stops the whole run
                if (!this.channels.get(i).equals(SHARE_CHANNEL_SINA)) {
                    return;
                }
                // The Weibo check accepts either of its two package names.
                if (!ShareHelper.getInstance().isWeiboInstalled()) {
                    this.channels.remove(i);
                    return;
                }
                if (this.posts.get(0) != null) {
                    ShareHelper.getInstance().shareImageToWeibo(this.posts.get(0));
                    this.channels.remove(i);
                    return;
                }
            }
        }
    }
}
