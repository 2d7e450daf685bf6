/*
 * Routes each share-dialog click for a link to the matching ShareHelper method, guarded by that
 * platform's availability check, so a click does nothing when the check fails. The copy option
 * puts the url on the clipboard instead. All state is the five final fields set at construction,
 * so one instance can serve any number of clicks.
 */
package com.drarario.daily.logic.share;

import android.content.Context;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.drarario.daily.util.CommentHelper;
import com.drarario.daily.util.Logger;

/**
 * Dialog callbacks for sharing a link rather than a post. Each platform click checks the app first
 * and hands the link, its image and the material tag to the platform's link share.
 */
class LinkShareClickListener implements CommentHelper.OnShareClickListener {

    /**
     * The helper that owns the platform share methods, the availability checks and the context
     * used for the clipboard and the toast.
     */
    final ShareHelper outer;
    final String targetUrl;
    final String imageUrl;
    final String title;
    final String material;

    LinkShareClickListener(ShareHelper outer, String targetUrl, String imageUrl, String title, String material) {
        this.outer = outer;
        this.targetUrl = targetUrl;
        this.imageUrl = imageUrl;
        this.title = title;
        this.material = material;
    }

    @Override
    public void onWeChatCircleClick() {
        Logger.debug(ShareHelper.TAG, "onClickWeXinCirclr link");
        if (this.outer.isWechatInstalled()) {
            this.outer.shareLinkToWechatCircle(this.title, this.imageUrl, this.targetUrl, this.material);
        }
    }

    @Override
    public void onWeChatClick() {
        Logger.debug(ShareHelper.TAG, "onClickWeXin link");
        if (this.outer.isWechatInstalled()) {
            this.outer.shareLinkToWechat(this.title, this.imageUrl, this.targetUrl, this.material);
        }
    }

    @Override
    public void onSinaWeiboClick() {
        Logger.debug(ShareHelper.TAG, "onClickSinaWeibo link");
        if (this.outer.isWeiboInstalled()) {
            this.outer.shareLinkToWeibo(this.title, this.imageUrl, this.targetUrl, this.material);
        }
    }

    @Override
    public void onQzoneClick() {
        Logger.debug(ShareHelper.TAG, "onClickQzone link");
        // QZone is gated by its own availability check rather than an installed check, and
        // receives the same title, image, url and material arguments as the other platforms.
        if (this.outer.isQzoneAvailable()) {
            this.outer.shareLocalImageToQzone(this.title, this.imageUrl, this.targetUrl, this.material);
        }
    }

    @Override
    public void onQQClick() {
        Logger.debug(ShareHelper.TAG, "onClickQQ link");
        if (this.outer.isQqInstalled()) {
            this.outer.shareLinkToQQ(this.title, this.imageUrl, this.targetUrl, this.material);
        }
    }

    @Override
    public void onCopyLinkClick() {
        // Uses the android.text ClipboardManager, whose setText takes plain text; the toast then
        // confirms the copy.
        ClipboardManager copy = (ClipboardManager) this.outer.context.getSystemService(Context.CLIPBOARD_SERVICE);
        copy.setText(this.targetUrl);
        Toast.makeText(this.outer.context, "已经复制到剪贴板", Toast.LENGTH_SHORT).show();
    }
}
