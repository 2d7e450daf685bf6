/*
 * Builds a QZone params bundle from the qzone_share_* extras in onCreate and starts the share at
 * once. The SDK delivers QZone's answer through onActivityResult to the IUiListener methods.
 * Completion and error report to ShareHelper with the material tag and then close; a cancel only
 * closes.
 */
package com.drarario.daily.logic.share.qzone;

import android.content.Intent;
import android.os.Bundle;

import com.drarario.daily.logic.share.ShareHelper;
import com.drarario.daily.logic.share.ShareLoadingActivity;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * Hands the link share built by ShareHelper (extras qzone_share_*) to the QQ SDK's QZone share and
 * reports the answer to ShareHelper.onShareResult, then closes.
 */
public class QZoneShareActivity extends ShareLoadingActivity implements IUiListener {

    private String materialUnlock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        materialUnlock = intent.getStringExtra("qzone_share_material_unlock");
        // QZone takes a list of image urls. A missing image extra leaves the list empty rather
        // than holding a null entry.
        ArrayList<String> images = new ArrayList<String>();
        if (intent.getStringExtra("qzone_share_image_url") != null) {
            images.add(intent.getStringExtra("qzone_share_image_url"));
        }
        Bundle params = new Bundle();
        // Without a type extra the share is sent as image and text.
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, intent.getIntExtra("qzone_share_type", QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT));
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, intent.getStringExtra("qzone_share_title"));
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, intent.getStringExtra("qzone_share_summary"));
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, intent.getStringExtra("qzone_share_target_url"));
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, images);
        // The SDK instance comes from the ShareHelper singleton, so the same Tencent object serves
        // both the QQ and QZone screens.
        ShareHelper.getInstance().getTencent().shareToQzone(this, params, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the SDK turn the returned result into calls to the listener methods below.
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
    }

    @Override
    public void onComplete(Object response) {
        ShareHelper.getInstance().onShareResult(true, "qzone", materialUnlock);
        close();
    }

    @Override
    public void onError(UiError error) {
        ShareHelper.getInstance().onShareResult(false, "qzone", materialUnlock);
        close();
    }

    @Override
    public void onCancel() {
        close();
    }

    /**
     * Dismisses the loading UI before finishing; the cancel path ends here too, without a reported
     * result.
     */
    private void close() {
        dismissLoading();
        finish();
    }
}
