/*
 * On click, opens the configuration screen through Navigator; the stored fragment plays no part in
 * the click.
 */
package com.drarario.daily;

import android.view.View;

class GoConfigClickListener implements View.OnClickListener {

    final TestFragment fragment;

    GoConfigClickListener(TestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Navigator.openConfigurationFragment();
    }
}
