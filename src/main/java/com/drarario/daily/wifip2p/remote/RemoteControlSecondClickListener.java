/*
 * Click handler that sends a horizontal mirror command through the RemoteManager singleton,
 * passing null as its argument.
 */
package com.drarario.daily.wifip2p.remote;

import android.view.View;

class RemoteControlSecondClickListener implements View.OnClickListener {
    final RemoteControlActivity activity;

    RemoteControlSecondClickListener(RemoteControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RemoteManager.getInstance().sendMirrorHorizontal(null);
    }
}
