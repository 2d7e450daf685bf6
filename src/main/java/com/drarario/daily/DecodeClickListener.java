/*
 * On click, decodes a fixed string with URLDecoder's one-argument form, which uses the platform
 * default charset, and toasts the decoded text.
 */
package com.drarario.daily;

import android.view.View;

import java.net.URLDecoder;

class DecodeClickListener implements View.OnClickListener {

    final TestFragment fragment;

    DecodeClickListener(TestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String str = "";
        String d = URLDecoder.decode(str);
        MainThreadToaster.showToast(d);
    }
}
