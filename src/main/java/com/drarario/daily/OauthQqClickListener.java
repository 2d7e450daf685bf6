/*
 * The test screen sets this listener on its oauth_qq button; it holds the fragment that created
 * it.
 */
package com.drarario.daily;

import android.view.View;

class OauthQqClickListener implements View.OnClickListener {

    final TestFragment fragment;

    OauthQqClickListener(TestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
