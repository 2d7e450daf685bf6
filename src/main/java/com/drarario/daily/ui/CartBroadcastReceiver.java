package com.drarario.daily.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the recharge screen when a "data" extra equal to "refresh" arrives, as after a payment.
 */
class CartBroadcastReceiver extends BroadcastReceiver {
    final RechargeActivity activity;

    CartBroadcastReceiver(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("refresh".equals(intent.getStringExtra("data"))) {
            activity.reload();
        }
    }
}
