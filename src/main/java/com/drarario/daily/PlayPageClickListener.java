/*
 * On click, delegates to the fragment's openPlayPage, which opens a game web page through
 * Navigator.
 */
package com.drarario.daily;

import android.view.View;

class PlayPageClickListener implements View.OnClickListener {

    final TestFragment fragment;

    PlayPageClickListener(TestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openPlayPage();
    }
}
