/*
 * Forwards a click to EditUserInfoActivity.submit, adding no checks or arguments of its own.
 */
package com.drarario.daily.ui;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final EditUserInfoActivity activity;

    SubmitClickListener(final EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
