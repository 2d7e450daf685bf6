/*
 * Opens the user information screen from the mine fragment with an "action" extra of 1.
 */
package com.drarario.daily.ui;

import android.content.Intent;
import android.view.View;

class UserInfoClickListener implements View.OnClickListener {
    final MineFragment fragment;

    UserInfoClickListener(MineFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(fragment.context, UserInformationActivity.class);
        it.putExtra("action", 1);
        fragment.startActivity(it);
    }
}
