/*
 * Updates the mine fragment from a broadcast: a "data" extra of "refresh" reloads it, and the
 * "unReadCount" extra drives the unread badge.
 */
package com.drarario.daily.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class MineInformationReceiver extends BroadcastReceiver {
    final MineFragment fragment;

    MineInformationReceiver(MineFragment f) {
        fragment = f;
    }

    public void onReceive(Context context, Intent intent) {
        // A missing count reads as 0, which hides the badge.
        int i = intent.getIntExtra("unReadCount", 0);
        String str = intent.getStringExtra("data");
        if ("refresh".equals(str))
            fragment.refresh();
        if (i > 0) {
            // Each badge access is skipped when the view is null.
            if (fragment.mInformationCount != null)
                fragment.mInformationCount.setVisibility(View.VISIBLE);
            // The badge shows at most two digits: a count of 150 shows "99+", while 5 shows "5".
            if (i > 99) {
                if (fragment.mInformationCount != null)
                    fragment.mInformationCount.setText("99+");
            } else if (fragment.mInformationCount != null)
                fragment.mInformationCount.setText(String.valueOf(i));
        } else if (fragment.mInformationCount != null)
            fragment.mInformationCount.setVisibility(View.GONE);
    }
}
