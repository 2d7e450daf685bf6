/*
 * Registers a Weibo share handler and builds one text message from the sina_share_* extras. It
 * then either sends the message at once or, for content type 2 with an image url, waits for the
 * image to load and sends from onImageLoaded. On either path shareMessage is called once, after
 * the message is complete. The Weibo callbacks report success or failure with the material tag and
 * close; a cancel only closes.
 */
package com.drarario.daily.logic.share.sina;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.drarario.daily.logic.share.ShareHelper;
import com.drarario.daily.logic.share.ShareLoadingActivity;
import com.drarario.daily.util.Logger;
import com.drarario.daily.util.image.ImageUtils;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

/**
 * Hands the share built by ShareHelper (extras sina_share_*) to the Weibo SDK and reports the
 * answer to ShareHelper.onShareResult, then closes. The text is the title, summary and target url;
 * an image share (content type 2) first loads the image and attaches a local copy of it.
 */
public class WBShareActivity extends ShareLoadingActivity implements WbShareCallback, ImageUtils.ImageLoadCallback {

    private static final String TAG = WBShareActivity.class.getSimpleName();

    private WbShareHandler shareHandler;
    private WeiboMultiMessage message;
    private String materialUnlock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        materialUnlock = intent.getStringExtra("sina_share_material_unlock");
        shareHandler = new WbShareHandler(this);
        // The handler is registered before any message is sent on either path below.
        shareHandler.registerApp();
        message = new WeiboMultiMessage();
        // For example, title "A", an empty summary and url "u" give "A u"; empty or null parts are
        // skipped.
        message.text = join(intent.getStringExtra("sina_share_title"), intent.getStringExtra("sina_share_summary"),
                intent.getStringExtra("sina_share_target_url"));
        String imageUrl = intent.getStringExtra("sina_share_image_url");
        // The content type defaults to 1, text only. Type 2 without an image url also takes the
        // text-only send.
        if (intent.getIntExtra("sina_share_content_type", 1) == 2 && !TextUtils.isEmpty(imageUrl)) {
            ImageUtils.loadImage(this, Uri.parse(imageUrl), this, 0L);
        } else {
            shareHandler.shareMessage(message, this);
        }
    }

    /**
     * Joins the non-empty parts with single spaces; when every part is empty the result is "".
     */
    private static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                builder.append(builder.length() > 0 ? " " : "").append(part);
            }
        }
        return builder.toString();
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        try {
            if (bitmap != null) {
                // The image is attached by its local path in the shared cache directory. A null
                // bitmap or a failed save leaves imagePath unset.
                message.imagePath = ImageUtils.saveBitmap(ShareHelper.getInstance().getCacheDir(), false, bitmap);
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
        // Sent after the try, so the text still goes out whether or not the image could be
        // attached.
        shareHandler.shareMessage(message, this);
    }

    @Override
    public void onWbShareSuccess() {
        ShareHelper.getInstance().onShareResult(true, "sina", materialUnlock);
        close();
    }

    @Override
    public void onWbShareCancel() {
        // A cancel reports nothing to ShareHelper.
        close();
    }

    @Override
    public void onWbShareFail() {
        ShareHelper.getInstance().onShareResult(false, "sina", materialUnlock);
        close();
    }

    private void close() {
        dismissLoading();
        finish();
    }
}
