/*
 * Logs a "setting_clear_cache_click" analytics event on each tap, then asks for confirmation in a
 * dialog whose confirm button clears the cache and whose cancel button only dismisses.
 */
package com.drarario.daily.ui;

import android.view.View;

import com.drarario.daily.R;
import com.umeng.analytics.MobclickAgent;

class ClearCacheClickListener implements View.OnClickListener {
    final MineFragment fragment;

    ClearCacheClickListener(MineFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        // The event is sent before the dialog appears, so it counts taps even when the user later
        // cancels.
        MobclickAgent.onEvent(fragment.context, "setting_clear_cache_click");
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(fragment.context);
        builder.setMessageRes(R.string.tf_clear_the_cach);
        builder.setPositiveButtonRes(R.string.tf_clear_all, new ClearCacheConfirmListener(this));
        builder.setNegativeButtonRes(R.string.tf_cancel, new ClearCacheCancelListener(this));
        builder.create().show();
    }
}
