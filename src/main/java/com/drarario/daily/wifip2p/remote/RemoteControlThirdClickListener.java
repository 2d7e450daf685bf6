/*
 * Click handler that sends a reset command through the RemoteManager singleton, passing null as
 * its argument.
 */
package com.drarario.daily.wifip2p.remote;

import android.view.View;

class RemoteControlThirdClickListener implements View.OnClickListener {
    final RemoteControlActivity activity;

    RemoteControlThirdClickListener(RemoteControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RemoteManager.getInstance().sendReset(null);
    }
}
