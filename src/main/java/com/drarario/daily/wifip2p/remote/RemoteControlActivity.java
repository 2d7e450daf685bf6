/*
 * Shows the remote control layout and binds each of its three buttons to its own click listener,
 * built with this activity.
 */
package com.drarario.daily.wifip2p.remote;

import android.os.Bundle;

import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.R;

/**
 * The remote control of the connected box: mirror vertically, mirror horizontally, reset.
 */
public class RemoteControlActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null and the
        // listeners cannot be attached.
        setContentView(R.layout.activity_remote_control);
        findViewById(R.id.remote_mirror_vertical).setOnClickListener(new RemoteControlFirstClickListener(this));
        findViewById(R.id.remote_mirror_horizontal).setOnClickListener(new RemoteControlSecondClickListener(this));
        findViewById(R.id.remote_reset).setOnClickListener(new RemoteControlThirdClickListener(this));
    }
}
