/*
 * Registers the WeChat API in onCreate, then builds and sends one SendMessageToWX request from
 * onImageLoaded. onImageLoaded is called directly with null when there is no image url, or by
 * ImageUtils after the image loads. A refused send reports failure at once. Otherwise WeChat's
 * reply arrives through onNewIntent, which handleIntent dispatches to onResp for reporting. Both
 * report paths post a WeChatBackRunnable to the handler rather than closing inline.
 */
package com.drarario.daily.logic.share.wechat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.drarario.daily.logic.share.ShareHelper;
import com.drarario.daily.logic.share.ShareLoadingActivity;
import com.drarario.daily.util.image.ImageUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands the share built by ShareHelper (extras wechat_share_*) to the WeChat SDK: to Moments when
 * wechat_share_type is true, else to a chat. Content type 2 shares the image itself, 3 the gif file
 * at wechat_share_gif_image_path, any other a web page; the image at wechat_share_image_url is
 * loaded first and becomes the thumbnail. WeChat's answer (handed to this screen as a new intent)
 * goes to ShareHelper.onShareResult, as does a request WeChat refused, and the screen then closes.
 */
public class WeChatShareActivity extends ShareLoadingActivity implements IWXAPIEventHandler, ImageUtils.ImageLoadCallback {

    public final static String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Thumbnails are scaled to 150 by 150 pixels whatever the source aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    private IWXAPI wxApi;
    /**
     * Created during field initialisation while the activity is constructed, so posted runnables
     * run on that thread's looper after the current callback returns.
     */
    private Handler handler = new Handler();
    private String materialUnlock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, true);
        wxApi.registerApp(WECHAT_APP_ID);
        materialUnlock = getIntent().getStringExtra("wechat_share_material_unlock");
        String imageUrl = getIntent().getStringExtra("wechat_share_image_url");
        if (TextUtils.isEmpty(imageUrl)) {
            // With no image the request is built at once and has no thumbnail; an image-type share
            // then carries an empty WXImageObject.
            onImageLoaded(null);
        } else {
            ImageUtils.loadImage(this, Uri.parse(imageUrl), this, 0L);
        }
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        Intent intent = getIntent();
        // The content type defaults to 1, which falls to the web-page branch using
        // wechat_share_target_url.
        int contentType = intent.getIntExtra("wechat_share_content_type", 1);
        WXMediaMessage message = new WXMediaMessage();
        if (contentType == 2) {
            message.mediaObject = bitmap == null ? new WXImageObject() : new WXImageObject(bitmap);
        } else if (contentType == 3) {
            message.mediaObject = new WXEmojiObject(intent.getStringExtra("wechat_share_gif_image_path"));
        } else {
            message.mediaObject = new WXWebpageObject(intent.getStringExtra("wechat_share_target_url"));
        }
        message.title = intent.getStringExtra("wechat_share_title");
        message.description = intent.getStringExtra("wechat_share_summary");
        if (bitmap != null) {
            // For example, a 600x400 bitmap becomes a 150x150 thumbnail, while type 2 still
            // carries the full bitmap in its image object.
            message.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A transaction built from the current time keeps each request's id distinct.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        // true sends to Moments (timeline); false or a missing extra sends to a chat (session).
        req.scene = intent.getBooleanExtra("wechat_share_type", false) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (!wxApi.sendReq(req)) {
            ShareHelper.getInstance().onShareResult(false, "wechat", materialUnlock);
            handler.post(new WeChatBackRunnable(this));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent before the SDK parses it.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only ERR_OK counts as success. A cancel or any other code is reported as a failure,
        // unlike the other share screens, where a cancel reports nothing.
        ShareHelper.getInstance().onShareResult(resp.errCode == BaseResp.ErrCode.ERR_OK, "wechat", materialUnlock);
        handler.post(new WeChatBackRunnable(this));
    }

    void back() {
        dismissLoading();
        finish();
    }
}
