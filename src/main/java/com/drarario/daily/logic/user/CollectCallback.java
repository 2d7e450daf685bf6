/*
 * Handles the server's answer to the like request that InteractionManager.toggleLike sends for one
 * post and one item view. A successful result shows the success toast and makes the manager
 * broadcast onViewLiked with the post now liked. It then reports an analytics event. A null or
 * unsuccessful result shows only the failure toast, and a network error shows the message
 * ApiErrors derives from the error. Listeners hear about the like only after the server confirms
 * it.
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
import com.drarario.daily.logic.analytics.UmengReporter;
import com.drarario.daily.ui.home.TransformItemView;

class CollectCallback implements ResponseListener<BooleanResult> {

    final InteractionManager manager;
    final Context context;
    final TransformItemView view;
    final long postId;

    CollectCallback(InteractionManager manager, Context context, TransformItemView view,
            long postId) {
        this.manager = manager;
        this.context = context;
        this.view = view;
        this.postId = postId;
    }

    @Override
    public void onSuccess(BooleanResult result) {
        // A null result counts as failure; no broadcast or analytics event happens then.
        if (null != result && result.isSuccess()) {
            // toast
            MainThreadToaster.showToast(context.getString(R.string.s_add_collect_success));

            // local update
            manager.onViewLiked(view, postId, true);

            // report collect
            UmengReporter.onEvent("Action_Like");
        } else {
            MainThreadToaster.showToast(context.getString(R.string.s_add_collect_fail));
        }
    }

    @Override
    public void onError(VolleyError error) {
        MainThreadToaster.showToast(ApiErrors.getErrorMessage(error, AppContextProvider.getContext()));
    }

}
