package com.drarario.daily.ui.user;

import android.view.View;

import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.R;
import com.drarario.daily.api.DrararioApi;
import com.drarario.daily.logic.user.UserManager;

/**
 * Sends the typed name as the user's new name; a name under 3 characters is refused with a toast.
 */
class ModifyNameClickListener implements View.OnClickListener {

    final UserModifyNameFragment fragment;

    ModifyNameClickListener(UserModifyNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String name = fragment.nameText.getText().toString().trim();
        if (name.length() < 3) {
            MainThreadToaster.showToast(R.string.tf_toast_edit_nickname);
            return;
        }
        DrararioApi.updateProfile(UserManager.getInstance().getSessionToken(), null, null, null, null, null, name, null, new ModifyNameCallback(fragment));
    }
}
