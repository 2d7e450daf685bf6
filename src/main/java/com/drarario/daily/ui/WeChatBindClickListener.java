/*
 * Asks the user to confirm WeChat binding; confirm sends a WeChat authorization request, and
 * cancel only closes the dialog.
 */
package com.drarario.daily.ui;

import android.view.View;

import com.drarario.daily.R;

class WeChatBindClickListener implements View.OnClickListener {
    final PersonalProfileActivity activity;

    WeChatBindClickListener(PersonalProfileActivity p) {
        activity = p;
    }

    @Override
    public void onClick(View v) {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity);
        builder.setMessageRes(R.string.tf_binding_dialog);
        // The listeners hold this listener so they can reach the activity's WeChat API.
        builder.setPositiveButtonRes(R.string.tf_confirm, new WeChatBindConfirmListener(this));
        builder.setNegativeButtonRes(R.string.tf_cancel, new WeChatBindCancelListener(this));
        builder.create().show();
    }
}
