/*
 * Reports the outcome of the reward request that LinkDispatcher.downloadAppTask sends. A non-null
 * result with isSuccess true shows the success toast, while any other result or a network error
 * shows the failure toast.
 */
package com.drarario.daily.ui;

import com.android.volley.VolleyError;
import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.R;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.BooleanResult;
import com.drarario.daily.logic.user.UserManager;

class TaskRewardCallback implements ResponseListener<BooleanResult> {

    final LinkDispatcher dispatcher;

    TaskRewardCallback(LinkDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onSuccess(BooleanResult result) {
        if (null != result && result.isSuccess()) {
            MainThreadToaster.showToast(R.string.s_user_exp_task_succ);
        } else {
            MainThreadToaster.showToast(R.string.s_user_exp_task_fail);
        }
        // Observers are notified on every path, success, failure and error alike, so user state
        // listeners hear of each attempt.
        UserManager.getInstance().notifyObservers();
    }

    @Override
    public void onError(VolleyError error) {
        MainThreadToaster.showToast(R.string.s_user_exp_task_fail);
        UserManager.getInstance().notifyObservers();
    }

}
