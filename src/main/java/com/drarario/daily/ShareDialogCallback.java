/*
 * Turns share-dialog taps into third-party authorization through UserManager. QQ and WeChat act
 * only when their app is installed; Weibo also acts when AppConfig.weiboEnabled is set. Delete,
 * report and cancel do nothing.
 */
package com.drarario.daily;

import android.app.Activity;

import com.drarario.daily.config.AppConfig;
import com.drarario.daily.logic.share.ShareHelper;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.util.CommentHelper;

final class ShareDialogCallback implements CommentHelper.ShareListener {

	final Activity activity;

	ShareDialogCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onQqClick() {
		if (ShareHelper.getInstance().isQqInstalled()) {
			UserManager.getInstance().authorizeThirdParty(activity, "qq");
		}
	}

	@Override
	public void onWechatClick() {
		if (ShareHelper.getInstance().isWechatInstalled()) {
			UserManager.getInstance().authorizeThirdParty(activity, "wechat");
		}
	}

	@Override
	public void onWeiboClick() {
		// With weiboEnabled true, authorization starts even if the Weibo app is missing.
		if (AppConfig.weiboEnabled || ShareHelper.getInstance().isWeiboInstalled()) {
			UserManager.getInstance().authorizeThirdParty(activity, "sina");
		}
	}

	@Override
	public void onDelete() {
		// nothing
	}

	@Override
	public void onReport() {
		// nothing
	}

	@Override
	public void onCancel() {
		// nothing
	}

}
