/*
 * Opens the share video screen from the mine fragment, with the fragment's context as the intent
 * source.
 */
package com.drarario.daily.ui;

import android.content.Intent;
import android.view.View;

class ShareVideoClickListener implements View.OnClickListener {
    final MineFragment fragment;

    ShareVideoClickListener(MineFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(fragment.context, ShareVideoActivity.class);
        fragment.startActivity(it);
    }
}
