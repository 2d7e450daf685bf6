/*
 * Shows the binding confirmation dialog; the confirm button calls the activity's Facebook login,
 * and the cancel button only closes the dialog.
 */
package com.drarario.daily.ui;

import android.view.View;

import com.drarario.daily.R;

class UnbindClickListener implements View.OnClickListener {
    final PersonalProfileActivity activity;

    UnbindClickListener(PersonalProfileActivity p) {
        activity = p;
    }

    @Override
    public void onClick(View v) {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity);
        builder.setMessageRes(R.string.tf_binding_dialog);
        // The buttons get this listener so they can reach the activity.
        builder.setPositiveButtonRes(R.string.tf_confirm, new UnbindConfirmListener(this));
        builder.setNegativeButtonRes(R.string.tf_cancel, new UnbindCancelListener(this));
        builder.create().show();
    }
}
