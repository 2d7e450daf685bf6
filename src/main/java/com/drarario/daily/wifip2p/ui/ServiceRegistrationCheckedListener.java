/*
 * Registers or unregisters the normal service as its switch is toggled. While the service is
 * registered, the no-prompt switch is disabled so the two registration modes do not overlap.
 */
package com.drarario.daily.wifip2p.ui;

import android.util.Log;
import android.widget.CompoundButton;

import com.drarario.daily.wifip2p.WifiDirectServiceManager;

class ServiceRegistrationCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final TouchMainActivity activity;

    ServiceRegistrationCheckedListener(TouchMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.i("wfd_TouchMainActivity", "\nService Registration Switch Toggled, checked = " + isChecked);
        WifiDirectServiceManager serviceManager = WifiDirectServiceManager.getInstance();
        if (isChecked) {
            // Register the service
            serviceManager.registerService();
            activity.noPromptRegistrationSwitch.setEnabled(false);
        } else {
            // Unregister the service
            serviceManager.unregisterService();
            activity.noPromptRegistrationSwitch.setEnabled(true);
        }
    }
}
