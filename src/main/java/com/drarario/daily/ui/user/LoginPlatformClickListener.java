/*
 * Starts third-party authorization for one fixed platform key.
 */
package com.drarario.daily.ui.user;

import android.view.View;

import com.drarario.daily.logic.user.UserManager;

/**
 * Starts the sign-in with one platform ("qq", "wechat" or "sina").
 */
class LoginPlatformClickListener implements View.OnClickListener {

    final LoginFragment fragment;
    final String platform;

    LoginPlatformClickListener(LoginFragment fragment, String platform) {
        this.fragment = fragment;
        this.platform = platform;
    }

    @Override
    public void onClick(View v) {
        // The activity is read at tap time, not at construction, so it is the fragment's host at
        // that moment.
        UserManager.getInstance().authorizeThirdParty(fragment.getActivity(), platform);
    }
}
