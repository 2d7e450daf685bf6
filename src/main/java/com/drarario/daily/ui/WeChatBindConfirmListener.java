/*
 * Sends a WeChat authorization request for binding if the WeChat app is installed; otherwise it
 * shows a toast asking the user to install it.
 */
package com.drarario.daily.ui;

import android.content.DialogInterface;

import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.R;
import com.drarario.daily.common.util.FileUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

class WeChatBindConfirmListener implements android.content.DialogInterface.OnClickListener {
    final WeChatBindClickListener owner;

    WeChatBindConfirmListener(WeChatBindClickListener w) {
        owner = w;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        if (FileUtils.isPackageInstalled(owner.activity, "com.tencent.mm")) {
            SendAuth.Req req = new SendAuth.Req();
            // The snsapi_userinfo scope asks for the user's basic profile.
            req.scope = "snsapi_userinfo";
            // The WeChat SDK returns state with the response, so the reply can be matched to this
            // bind request.
            req.state = "toyfx_bind_wechat";
            owner.activity.wxApi.sendReq(req);
        } else {
            MainThreadToaster.showToast(owner.activity.getResources().getString(R.string.tf_install_wechat));
        }
    }
}
