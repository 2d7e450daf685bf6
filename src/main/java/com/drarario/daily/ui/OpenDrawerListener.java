/*
 * On any click, opens the left drawer of MainFragment's drawerLayout.
 */
package com.drarario.daily.ui;

import android.view.Gravity;
import android.view.View;

class OpenDrawerListener implements View.OnClickListener {
    final MainFragment fragment;

    OpenDrawerListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.drawerLayout.openDrawer(Gravity.LEFT);
    }
}
