package com.drarario.daily.ui;

import android.view.View;

class MineActionClickListener implements View.OnClickListener {
    final MineFragment fragment;

    MineActionClickListener(MineFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        // A tap only fetches the information count again and opens nothing.
        fragment.fetchInformationCount();
    }
}
