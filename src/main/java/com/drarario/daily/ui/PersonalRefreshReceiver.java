/*
 * Reloads the profile activity's data when a broadcast carries "refresh" in its "personal" extra;
 * calling equals on the literal turns a missing extra into a no-op.
 */
package com.drarario.daily.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PersonalRefreshReceiver extends BroadcastReceiver {
    final PersonalProfileActivity activity;

    PersonalRefreshReceiver(PersonalProfileActivity p) {
        activity = p;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String str = intent.getStringExtra("personal");
        if ("refresh".equals(str)) {
            activity.reloadData();
        }
    }
}
