/*
 * On click, calls the fragment's clearSession, which clears the AppConfig cache.
 */
package com.drarario.daily;

import android.view.View;

class ResetClickListener implements View.OnClickListener {

    final TestFragment fragment;

    ResetClickListener(TestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.clearSession();
    }
}
