package com.drarario.daily.logic.share.qq;

import android.content.Intent;
import android.os.Bundle;

import com.drarario.daily.R;
import com.drarario.daily.logic.share.ShareHelper;
import com.drarario.daily.logic.share.ShareLoadingActivity;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * Hands the share built by ShareHelper (extras qq_share_*) to the QQ SDK and reports QQ's answer
 * to ShareHelper.onShareResult, then closes. Type 5 shares a local image only, any other type a
 * link with its image.
 */
public class QQShareActivity extends ShareLoadingActivity implements IUiListener {

    /**
     * The material tag from the intent, passed back with each reported result; it is null when the
     * extra is absent.
     */
    private String materialUnlock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // With no type extra the SDK's default type is used, so the image goes under the
        // remote-url key below.
        int type = intent.getIntExtra("qq_share_type", QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        materialUnlock = intent.getStringExtra("qq_share_material_unlock");
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, type);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, intent.getStringExtra("qq_share_title"));
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, intent.getStringExtra("qq_share_summary"));
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, intent.getStringExtra("qq_share_target_url"));
        // The image type uses the local-file key, for a path such as the cache copy
        // QQImageLoadCallback saves; every other type uses the url key.
        params.putString(type == QQShare.SHARE_TO_QQ_TYPE_IMAGE ? QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL : QQShare.SHARE_TO_QQ_IMAGE_URL,
                intent.getStringExtra("qq_share_image_url"));
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, getString(R.string.app_name));
        ShareHelper.getInstance().getTencent().shareToQQ(this, params, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the returned result to the SDK, which delivers QQ's answer to onComplete, onError
        // or onCancel below.
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
    }

    @Override
    public void onComplete(Object response) {
        ShareHelper.getInstance().onShareResult(true, "qq", materialUnlock);
        close();
    }

    @Override
    public void onError(UiError error) {
        ShareHelper.getInstance().onShareResult(false, "qq", materialUnlock);
        close();
    }

    @Override
    public void onCancel() {
        // A cancel reports nothing to ShareHelper and only closes the screen.
        close();
    }

    /**
     * Every outcome ends here: the loading UI from ShareLoadingActivity is dismissed before the
     * screen finishes.
     */
    private void close() {
        dismissLoading();
        finish();
    }
}
