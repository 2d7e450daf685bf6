package com.drarario.daily.ui;

import android.view.View;

class MineActionClickListener implements View.OnClickListener {
    final MineFragment fragment;

    MineActionClickListener(MineFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        // A tap asks the server for the share message, which then opens the share dialog.
        fragment.requestShareMessage();
    }
}
