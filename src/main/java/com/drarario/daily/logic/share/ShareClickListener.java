/*
 * Receives the button presses of the share dialog that ShareHelper.showShareDialog opens for one
 * post, and routes each press to the matching ShareHelper send method. Every network handler first
 * runs the helper's install check, which toasts when the app is missing, and returns on a null
 * post. It then reports an Action_Share analytics event with the channel label and finally picks a
 * method by post type: photo or image, GIF where the channel supports it, or anything else.
 * Copy-link needs no app and puts the post's share URL on the clipboard.
 */
package com.drarario.daily.logic.share;

import android.app.Activity;
import android.content.Context;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.logic.analytics.AnalyticsKeys;
import com.drarario.daily.logic.analytics.UmengReporter;
import com.drarario.daily.util.CommentHelper;
import com.drarario.daily.util.Logger;

class ShareClickListener implements CommentHelper.OnShareClickListener {

    /**
     * The helper that created this listener, used for install checks, type tests and its
     * application context; showShareDialog passes the singleton, so getInstance below returns this
     * same object.
     */
    final ShareHelper outer;
    final Post post;
    /**
     * Only the GIF paths use it, to host their loading dialog.
     */
    final Activity activity;

    ShareClickListener(ShareHelper outer, final Post post,
                       final Activity activity) {
        this.outer = outer;
        this.post = post;
        this.activity = activity;
    }

    @Override
    public void onWeChatCircleClick() {
        Logger.debug(ShareHelper.TAG, "onClickWeXinCirclr");
        if (!this.outer.isWechatInstalled() || this.post == null) {
            return;
        }
        // The event is sent only after the checks pass, so presses with the app missing are not
        // counted.
        UmengReporter.onEventWithParams("Action_Share",
                AnalyticsKeys.buildShareParams("朋友圈"));
        if (this.outer.isPhotoPost(this.post)) {
            ShareHelper.getInstance().shareImageToWechatCircle(this.post);
        } else {
            ShareHelper.getInstance().shareToWechatCircle(this.post);
        }
    }

    @Override
    public void onWeChatClick() {
        Logger.debug(ShareHelper.TAG, "onClickWeXin");
        if (!this.outer.isWechatInstalled() || this.post == null) {
            return;
        }
        UmengReporter.onEventWithParams("Action_Share",
                AnalyticsKeys.buildShareParams("微信"));
        // A photo post goes out as a full image captioned by its author, a GIF is downloaded as a
        // file first, and anything else goes out as a link card with the small image.
        if (this.outer.isPhotoPost(this.post)) {
            ShareHelper.getInstance().shareToWechatWithAuthor(this.post);
        } else if (this.outer.isGifPost(this.post)) {
            ShareHelper.getInstance().shareGifToWechat(this.activity, this.post);
        } else {
            ShareHelper.getInstance().shareToWechatSession(this.post);
        }
    }

    @Override
    public void onSinaWeiboClick() {
        Logger.debug(ShareHelper.TAG, "onClickSinaWeibo");
        if (!this.outer.isWeiboInstalled() || this.post == null) {
            return;
        }
        UmengReporter.onEventWithParams("Action_Share",
                AnalyticsKeys.buildShareParams("微博"));
        if (this.outer.isPhotoPost(this.post)) {
            ShareHelper.getInstance().shareImageToWeibo(this.post);
        } else {
            ShareHelper.getInstance().shareToWeibo(this.post);
        }
    }

    @Override
    public void onQzoneClick() {
        Logger.debug(ShareHelper.TAG, "onClickQzone");
        // Qzone availability is the QQ install check, so a missing QQ app shows the QQ toast here.
        if (!this.outer.isQzoneAvailable() || this.post == null) {
            return;
        }
        UmengReporter.onEventWithParams("Action_Share",
                AnalyticsKeys.buildShareParams("QQ空间"));
        if (this.outer.isPhotoPost(this.post)) {
            ShareHelper.getInstance().shareImageToQzone(this.post);
        } else {
            ShareHelper.getInstance().shareToQzone(this.post);
        }
    }

    @Override
    public void onQQClick() {
        Logger.debug(ShareHelper.TAG, "onClickQQ");
        if (!this.outer.isQqInstalled() || this.post == null) {
            return;
        }
        UmengReporter.onEventWithParams("Action_Share",
                AnalyticsKeys.buildShareParams("QQ"));
        // For QQ, a photo post downloads its full image through shareImagePostToWechat, a GIF is
        // downloaded through shareGifToQQ, and other posts take the cached small-image path of
        // shareImageToQQ.
        if (this.outer.isPhotoPost(this.post)) {
            ShareHelper.getInstance().shareImagePostToWechat(this.post);
        } else if (this.outer.isGifPost(this.post)) {
            ShareHelper.getInstance().shareGifToQQ(this.activity, this.post);
        } else {
            ShareHelper.getInstance().shareImageToQQ(this.post);
        }
    }

    @Override
    public void onCopyLinkClick() {
        Logger.debug(ShareHelper.TAG, "onClickCopylink");
        if (this.post == null) {
            return;
        }
        // Uses the helper's application context, so copying works no matter which activity showed
        // the dialog; setText replaces the clipboard with plain text.
        ClipboardManager copy = (ClipboardManager) this.outer.context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        copy.setText(this.post.shareUrl);
        Toast.makeText(this.outer.context, "已经复制到剪贴板", Toast.LENGTH_SHORT)
                .show();
    }
}
