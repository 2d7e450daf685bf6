/*
 * Opens the same UserFX screen as UserFXClickListener but with an "action" extra of 2, using the
 * fragment's host context.
 */
package com.drarario.daily.ui;

import android.content.Intent;
import android.view.View;

class UserFXSecondaryClickListener implements View.OnClickListener {
    final MineFragment fragment;

    UserFXSecondaryClickListener(MineFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(fragment.getHostContext(), UserFXActivity.class);
        it.putExtra("action", 2);
        fragment.startActivity(it);
    }
}
