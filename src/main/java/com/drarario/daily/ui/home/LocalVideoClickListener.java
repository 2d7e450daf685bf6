package com.drarario.daily.ui.home;

import android.view.View;

import com.drarario.daily.Navigator;

/**
 * "Local video" on the collected list's title bar: opens the videos on the device.
 */
class LocalVideoClickListener implements View.OnClickListener {

    final TransformMineListFragment fragment;

    LocalVideoClickListener(TransformMineListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            Navigator.openVideoContent(fragment.getActivity());
        }
    }
}
