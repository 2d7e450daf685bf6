/*
 * Turns a successful Sina authorisation code into an app login by calling
 * UserManager.authorAndLogin with provider "sina" and an empty openid; the two-argument success
 * callback does nothing.
 */
package com.drarario.daily.logic.user;

import android.app.Activity;

import com.drarario.daily.logic.auth.AuthManager;

class SinaAuthCallback implements AuthManager.AuthCallback {

	final UserManager userManager;

	final Activity activity;

	SinaAuthCallback(UserManager userManager, Activity activity) {
		this.userManager = userManager;

		this.activity = activity;
	}

	@Override
	public void onAuthSuccess(final String code) {
		userManager.authorAndLogin(activity, "sina", code, "");
	}

	@Override
	public void onAuthSuccess(String code, String openid) {
		// NOOP
	}
}
