/*
 * Starts service discovery on the shared manager and opens the services dialog that discovered
 * services are later added to. The activity's single dialog fragment is created on the first click
 * and reused after that.
 */
package com.drarario.daily.wifip2p.ui;

import android.util.Log;
import android.view.View;

import com.drarario.daily.wifip2p.WifiDirectServiceManager;

class DiscoverServicesClickListener implements View.OnClickListener {
    final TouchMainActivity activity;

    DiscoverServicesClickListener(TouchMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.i("wfd_TouchMainActivity", "\nDiscover Services Button Pressed");
        WifiDirectServiceManager.getInstance().discoverServices();
        // Reusing the same fragment matters because ServiceDiscoveryCallback adds its results to
        // activity.servicesDialog.
        if (activity.servicesDialog == null) {
            activity.servicesDialog = new ServicesDialogFragment();
        }
        activity.servicesDialog.show(activity.getFragmentManager(), "dialog");
    }
}
