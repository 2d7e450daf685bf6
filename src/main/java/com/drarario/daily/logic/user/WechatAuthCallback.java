/*
 * Turns a successful WeChat authorisation into an app login by passing both code and openid to
 * UserManager.authorAndLogin with provider "wechat"; the code-only callback does nothing.
 */
package com.drarario.daily.logic.user;

import android.app.Activity;

import com.drarario.daily.logic.auth.AuthManager;

class WechatAuthCallback implements AuthManager.AuthCallback {

	final UserManager userManager;

	final Activity activity;

	WechatAuthCallback(UserManager userManager, Activity activity) {
		this.userManager = userManager;

		this.activity = activity;
	}

	@Override
	public void onAuthSuccess(String code, final String openid) {
		userManager.authorAndLogin(activity, "wechat", code, openid);
	}

	@Override
	public void onAuthSuccess(String code) {
		// NOOP
	}
}
