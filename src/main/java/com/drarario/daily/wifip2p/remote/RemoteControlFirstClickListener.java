/*
 * Click handler that sends a vertical mirror command through the RemoteManager singleton, passing
 * null as its argument.
 */
package com.drarario.daily.wifip2p.remote;

import android.view.View;

class RemoteControlFirstClickListener implements View.OnClickListener {
    final RemoteControlActivity activity;

    RemoteControlFirstClickListener(RemoteControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RemoteManager.getInstance().sendMirrorVertical(null);
    }
}
