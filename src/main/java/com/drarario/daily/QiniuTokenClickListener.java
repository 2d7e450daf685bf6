/*
 * On click, requests a token with the current session token from UserManager. The result goes to a
 * QiniuTokenCallback bound to this listener.
 */
package com.drarario.daily;

import android.view.View;

import com.drarario.daily.api.DrararioApi;
import com.drarario.daily.logic.user.UserManager;

class QiniuTokenClickListener implements View.OnClickListener {

    final TestFragment fragment;

    QiniuTokenClickListener(TestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DrararioApi.fetchQiniuToken(UserManager.getInstance().getSessionToken(), new QiniuTokenCallback(this));
    }
}
