/*
 * Shows a confirm/cancel dialog with the binding message; confirm goes to a listener that starts
 * the phone rebinding flow, and cancel only dismisses.
 */
package com.drarario.daily.ui;

import android.view.View;

import com.drarario.daily.R;

class BindAccountClickListener implements View.OnClickListener {
    final PersonalProfileActivity activity;

    BindAccountClickListener(PersonalProfileActivity p) {
        activity = p;
    }

    @Override
    public void onClick(View v) {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity);
        builder.setMessageRes(R.string.tf_binding_dialog);
        // Passing this lets the confirm listener reach the activity through its owner.
        builder.setPositiveButtonRes(R.string.tf_confirm, new BindAccountConfirmListener(this));
        builder.setNegativeButtonRes(R.string.tf_cancel, new BindAccountCancelListener(this));
        builder.create().show();
    }
}
