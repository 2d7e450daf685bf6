/*
 * Handles the server's reply to a name change sent by ModifyNameClickListener: it toasts the
 * outcome and, on success, leaves the name page.
 */
package com.drarario.daily.ui.user;

import com.android.volley.VolleyError;
import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.R;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.BooleanResult;
import com.drarario.daily.logic.user.UserManager;

/**
 * A saved name refreshes the user and closes the page; a refused one shows the failure toast.
 */
class ModifyNameCallback implements ResponseListener<BooleanResult> {

    final UserModifyNameFragment fragment;

    ModifyNameCallback(UserModifyNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BooleanResult result) {
        // A null body counts as refused, the same as a false result.
        if (result != null && result.isSuccess()) {
            MainThreadToaster.showToast(R.string.s_user_info_modify_success);
            // The refresh comes before going back, so UserManager can report the new name to
            // listeners such as the profile header.
            UserManager.getInstance().refreshUserInfo();
            fragment.back();
        } else {
            MainThreadToaster.showToast(R.string.s_user_info_modify_fail);
        }
    }

    @Override
    public void onError(VolleyError error) {
        MainThreadToaster.showToast(R.string.s_user_info_modify_fail);
    }
}
