/*
 * Binds one row of the services list to its service: tapping the row asks the manager to connect
 * to the WifiBuddyService that the row was built for.
 */
package com.drarario.daily.wifip2p.ui;

import android.view.View;

import com.drarario.daily.wifip2p.WifiDirectServiceManager;
import com.drarario.daily.wifip2p.wifibuddy.WifiBuddyService;

class ServiceClickListener implements View.OnClickListener {
    final ServicesAdapter adapter;
    final WifiDirectServiceManager manager;
    final WifiBuddyService service;

    ServiceClickListener(ServicesAdapter adapter, WifiDirectServiceManager manager, WifiBuddyService service) {
        this.adapter = adapter;
        this.manager = manager;
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        // ServicesAdapter attaches a new listener on every getView, so a recycled row connects to
        // the service it currently shows.
        manager.connectToService(service);
    }
}
