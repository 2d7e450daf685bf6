/*
 * On click, asks Navigator to run its delayed task and then toasts a fixed "goHome" notice on the
 * main thread.
 */
package com.drarario.daily;

import android.view.View;

class GoHomeClickListener implements View.OnClickListener {

    final TestFragment fragment;

    GoHomeClickListener(TestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Navigator.runDelayedTask();
        MainThreadToaster.showToast("goHome");
    }
}
