/*
 * Applies an experience exchange reply to the logged-in user. When a user is cached and the reply
 * carries expExchange, it shows a success toast, copies exp and rexp, plus level if the user
 * already has one, onto the cached User, and publishes it through UserManager.onUserInfoChanged
 * before reporting true. Otherwise, or on a network error, it shows a fixed failure toast and
 * reports false.
 */
package com.drarario.daily.logic.user;

import android.content.Context;

import com.android.volley.VolleyError;
import com.drarario.daily.AppContextProvider;
import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.R;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.ExpExchangeResult;
import com.drarario.daily.api.model.User;

class ExpExchangeCallback implements ResponseListener<ExpExchangeResult> {

    final InteractionManager manager;
    final InteractionManager.ResultCallback callback;

    ExpExchangeCallback(InteractionManager manager,
            InteractionManager.ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onError(VolleyError error) {
        // Shows the fixed exchange-failure string, not a message derived from the Volley error.
        MainThreadToaster.showToast(AppContextProvider.getContext().getString(R.string.s_user_exp_exchange_fail));

        if (null != callback) {
            callback.onResult(false);
        }
    }

    @Override
    public void onSuccess(ExpExchangeResult result) {
        final Context context = AppContextProvider.getContext();
        // With no cached user the exchange counts as failed here, even if the server reported
        // success.
        User user = UserManager.getInstance().getUser();
        if (null != user && null != result && null != result.expExchange) {
            // toast
            MainThreadToaster.showToast(context.getString(R.string.s_user_exp_exchange_succ));
            
            // save
            if (user.level != null) {
                user.level = result.expExchange.level;
            }
            user.exp = result.expExchange.exp;
            user.rexp = result.expExchange.rexp;
            // Called once, after every field is copied, so the change is published with all values
            // updated.
            UserManager.getInstance().onUserInfoChanged(user);

            // callback
            if (null != callback) {
                callback.onResult(true);
            }
        } else {
            MainThreadToaster.showToast(context.getString(R.string.s_user_exp_exchange_fail));

            if (null != callback) {
                callback.onResult(false);
            }
        }
    }
}
