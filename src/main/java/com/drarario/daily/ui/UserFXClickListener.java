/*
 * Opens the UserFX screen with an "action" extra of 1, building the intent from the fragment's
 * host context.
 */
package com.drarario.daily.ui;

import android.content.Intent;
import android.view.View;

class UserFXClickListener implements View.OnClickListener {

    final MineFragment fragment;

    UserFXClickListener(MineFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(fragment.getHostContext(), UserFXActivity.class);
        it.putExtra("action", 1);
        fragment.startActivity(it);
    }
}
