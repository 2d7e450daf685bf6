/*
 * Handles the reply to publishing a post. A successful BooleanResult shows a toast, asks the
 * InteractionManager to refresh with -1L, reports true to the optional ResultCallback and sends an
 * analytics event. A null or failed result, or a network error, shows a failure toast and reports
 * false.
 */
package com.drarario.daily.logic.user;

import android.content.Context;

import com.android.volley.VolleyError;
import com.drarario.daily.AppContextProvider;
import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.R;
import com.drarario.daily.api.network.ApiErrors;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.BooleanResult;
import com.drarario.daily.logic.analytics.AnalyticsKeys;
import com.drarario.daily.logic.analytics.UmengReporter;

class PublishPostCallback implements ResponseListener<BooleanResult> {

    final InteractionManager manager;
    final Context context;
    final InteractionManager.ResultCallback callback;

    PublishPostCallback(InteractionManager manager, Context context,
            InteractionManager.ResultCallback callback) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BooleanResult result) {
        if (null != result && result.isSuccess()) {
            // toast
            MainThreadToaster.showToast(context.getString(R.string.s_post_publish_succ));

            // update locally
            manager.refresh(-1L);

            // Reached only after the refresh request, so the caller hears of success after the
            // manager is asked to reload.
            if (null != callback) {
                callback.onResult(true);
            }
            
            // Always built with photo parameters and a fixed label, whatever kind of post was
            // published.
            UmengReporter.onEventWithParams("Action_Post", AnalyticsKeys.buildPhotoParams("\u53d1\u5e03\u6210\u529f"));
        } else {
            MainThreadToaster.showToast(context.getString(R.string.s_post_publish_fail));
            if (null != callback) {
                callback.onResult(false);
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
        // Error text from ApiErrors, using the application context from AppContextProvider.
        MainThreadToaster.showToast(ApiErrors.getErrorMessage(error, AppContextProvider.getContext()));
        if (null != callback) {
            callback.onResult(false);
        }
    }

}
