/*
 * On a click, opens the remote-control screen through Navigator from the activity that hosts the
 * home fragment.
 */
package com.drarario.daily.ui;

import android.view.View;

import com.drarario.daily.Navigator;

class TFXRemoteClickListener implements View.OnClickListener {

    final TFXHomeFragment fragment;

    TFXRemoteClickListener(TFXHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 遥控盒子
        Navigator.openRemoteControl(fragment.getActivity());
    }
}
