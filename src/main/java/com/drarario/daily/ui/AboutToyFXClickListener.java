/*
 * Opens the about screen from the mine fragment when the bound view is tapped, using the
 * fragment's context to build the intent.
 */
package com.drarario.daily.ui;

import android.content.Intent;
import android.view.View;

class AboutToyFXClickListener implements View.OnClickListener {
    final MineFragment fragment;

    AboutToyFXClickListener(MineFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        final Intent it = new Intent(fragment.context, AboutToyFXActivity.class);
        fragment.startActivity(it);
    }
}
