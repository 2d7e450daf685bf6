/*
 * Handles a tap on the discover-groups button by showing a toast that names the button and then
 * asking the shared WifiDirectServiceManager instance to start group discovery.
 */
package com.drarario.daily.wifip2p.ui;

import android.view.View;

import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.wifip2p.WifiDirectServiceManager;

class DiscoverGroupsClickListener implements View.OnClickListener {

    final TouchMainActivity activity;

    DiscoverGroupsClickListener(TouchMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainThreadToaster.showToast("discoverGroupsButton");
        WifiDirectServiceManager.getInstance().discoverGroups();
    }
}
