/*
 * Opens the recharge screen from the mine fragment, using the fragment's context to build the
 * intent.
 */
package com.drarario.daily.ui;

import android.content.Intent;
import android.view.View;

class RechargeClickListener implements View.OnClickListener {
    final MineFragment fragment;

    RechargeClickListener(MineFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        final Intent it = new Intent(fragment.context, RechargeActivity.class);
        fragment.startActivity(it);
    }
}
