/*
 * Click handler that opens the remote input screen through Navigator, and ignores clicks until the
 * scan fragment's ready flag is set.
 */
package com.drarario.daily.wifip2p.remote;

import android.view.View;

import com.drarario.daily.Navigator;

class RemoteScanClickListener implements View.OnClickListener {
    final RemoteScanFragment fragment;

    RemoteScanClickListener(RemoteScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.ready) {
            Navigator.openRemoteInput();
        }
    }
}
