/*
 * Opens the personal profile screen from the mine fragment, building the intent with the
 * fragment's context.
 */
package com.drarario.daily.ui;

import android.content.Intent;
import android.view.View;

class PersonalProfileClickListener implements View.OnClickListener {
    final MineFragment fragment;

    PersonalProfileClickListener(MineFragment f) {
        fragment = f;
    }

    public void onClick(View v) {
        final Intent it = new Intent(fragment.context, PersonalProfileActivity.class);
        fragment.startActivity(it);
    }
}
