package com.drarario.daily;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ResponseListenerBase;
import com.drarario.daily.api.model.PopupInfo;
import com.drarario.daily.api.model.UserResult;

/**
 * Extends ResponseListenerBase for the user request. onSuccess and onError have no visible effect,
 * while onApiError shows the fixed long message "popup" instead of the contents of the PopupInfo
 * it receives.
 */
class UserCallback extends ResponseListenerBase<UserResult> {

    final TestFragment fragment;

    UserCallback(TestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(UserResult response) {
        if (response != null && response.user != null) {
        }
    }

    @Override
    public void onError(VolleyError error) {
    }

    @Override
    public void onApiError(PopupInfo popupInfo) {
        MainThreadToaster.showMessage("popup");
    }
}
