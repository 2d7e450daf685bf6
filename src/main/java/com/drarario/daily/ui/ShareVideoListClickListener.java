/*
 * Opens the list of shared videos from the mine fragment, using the fragment's context.
 */
package com.drarario.daily.ui;

import android.content.Intent;
import android.view.View;

class ShareVideoListClickListener implements View.OnClickListener {
    final MineFragment fragment;

    ShareVideoListClickListener(MineFragment f) {
        fragment = f;
    }

    public void onClick(View v) {
        Intent it = new Intent(fragment.context, ShareVideoListActivity.class);
        fragment.startActivity(it);
    }
}
