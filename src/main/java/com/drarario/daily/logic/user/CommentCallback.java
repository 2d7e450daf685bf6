/*
 * Handles the server's answer to a comment request on one post. A successful BooleanResult shows a
 * success toast, tells the InteractionManager the post was commented, reports true to the optional
 * ResultCallback and logs an analytics event. Any other answer or a network error shows a failure
 * toast and reports false.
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

class CommentCallback implements ResponseListener<BooleanResult> {

    /**
     * Receives onCommented(postId) only after the server confirms the comment.
     */
    final InteractionManager manager;
    /**
     * Used only to look up the success and failure strings; the error path uses AppContextProvider
     * instead.
     */
    final Context context;
    final long postId;
    final InteractionManager.ResultCallback callback;

    CommentCallback(InteractionManager manager, Context context, long postId,
            InteractionManager.ResultCallback callback) {
        this.manager = manager;
        this.context = context;
        this.postId = postId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BooleanResult result) {
        // A null result is treated like result.isSuccess() returning false.
        if (null != result && result.isSuccess()) {
            // toast
            MainThreadToaster.showToast(context.getString(R.string.s_comment_succ));

            // update locally
            manager.onCommented(postId);

            if (null != callback) {
                // Runs after manager.onCommented, so the local update is made before the caller
                // hears of success.
                callback.onResult(true);
            }
            
            // Counted only on confirmed success, after the caller has been told.
            UmengReporter.onEvent("Action_Comment");
        } else {
            MainThreadToaster.showToast(context.getString(R.string.s_comment_fail));
            if (null != callback) {
                callback.onResult(false);
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
        // The message comes from ApiErrors for this Volley error, built with the application
        // context and not the stored one.
        MainThreadToaster.showToast(ApiErrors.getErrorMessage(error, AppContextProvider.getContext()));
        if (null != callback) {
            callback.onResult(false);
        }
    }

}
