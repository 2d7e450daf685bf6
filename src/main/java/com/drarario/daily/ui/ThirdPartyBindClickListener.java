/*
 * Shows the binding confirmation dialog; confirm starts Weibo login on the profile activity, and
 * cancel only closes the dialog.
 */
package com.drarario.daily.ui;

import android.view.View;

import com.drarario.daily.R;

class ThirdPartyBindClickListener implements View.OnClickListener {
    final PersonalProfileActivity activity;
    ThirdPartyBindClickListener(PersonalProfileActivity p) {
        activity = p;
    }

    @Override
    public void onClick(View v) {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(
                activity);
        builder.setMessageRes(R.string.tf_binding_dialog);
        // Each button listener keeps this listener as its owner and reaches the activity through
        // it.
        builder.setPositiveButtonRes(R.string.tf_confirm, new ThirdPartyBindConfirmListener(this));
        builder.setNegativeButtonRes(R.string.tf_cancel, new ThirdPartyBindCancelListener(this));
        builder.create().show();
    }
}
