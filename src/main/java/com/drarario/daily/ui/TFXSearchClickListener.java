/*
 * On a click, starts ToyFXSearchActivity from the home fragment, with the fragment's host context
 * as the intent's context.
 */
package com.drarario.daily.ui;

import android.content.Intent;
import android.view.View;

class TFXSearchClickListener implements View.OnClickListener {

    final TFXHomeFragment fragment;

    TFXSearchClickListener(TFXHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getHostContext(), ToyFXSearchActivity.class));
    }
}
