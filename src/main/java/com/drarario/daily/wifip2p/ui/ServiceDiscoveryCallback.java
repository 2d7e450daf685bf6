/*
 * Feeds newly discovered services into the services dialog. When the manager reports a device
 * address, the service stored under that address in the P2P handler's service map is looked up and
 * added.
 */
package com.drarario.daily.wifip2p.ui;

import com.drarario.daily.wifip2p.WifiDirectServiceManager;
import com.drarario.daily.wifip2p.WifiServiceCallback;
import com.drarario.daily.wifip2p.wifibuddy.WifiBuddyService;

class ServiceDiscoveryCallback extends WifiServiceCallback {
    final TouchMainActivity activity;

    ServiceDiscoveryCallback(TouchMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceAddress(String deviceAddress) {
        // Results that arrive before the first discover-services click are dropped, because no
        // dialog exists yet.
        if (activity.servicesDialog != null) {
            WifiBuddyService service = (WifiBuddyService) WifiDirectServiceManager.getInstance()
                    .getP2pHandler().getServiceMap().get(deviceAddress);
            activity.servicesDialog.addService(service);
        }
    }
}
