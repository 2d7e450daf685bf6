/*
 * Responds to the no-prompt registration switch by registering or unregistering the no-prompt
 * service on the shared manager. It keeps this switch mutually exclusive with the normal
 * registration switch.
 */
package com.drarario.daily.wifip2p.ui;

import android.util.Log;
import android.widget.CompoundButton;

import com.drarario.daily.wifip2p.WifiDirectServiceManager;

class NoPromptRegistrationCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final TouchMainActivity activity;

    NoPromptRegistrationCheckedListener(TouchMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.i("wfd_TouchMainActivity", "\nNo-Prompt Service Registration Switch Toggled, checked = " + isChecked);
        WifiDirectServiceManager serviceManager = WifiDirectServiceManager.getInstance();
        if (isChecked) {
            // No-prompt Service Registration requested.
            serviceManager.registerNoPromptService();
            // While the no-prompt service is registered, the normal registration switch stays
            // locked, so both kinds cannot be registered at once.
            // ServiceRegistrationCheckedListener applies the mirror rule.
            activity.serviceRegistrationSwitch.setEnabled(false);
        } else {
            // Unregister the no-prompt service
            serviceManager.unregisterNoPromptService();
            activity.serviceRegistrationSwitch.setEnabled(true);
        }
    }
}
