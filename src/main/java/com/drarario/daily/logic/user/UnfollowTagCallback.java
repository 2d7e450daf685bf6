/*
 * Handles the reply to unfollowing a tag. A successful BooleanResult shows a toast and removes the
 * tag through InteractionManager.onTagRemoved under the "tag" kind; any other answer shows a
 * failure toast. The raw result or Volley error is then forwarded to the caller's optional
 * listener.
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

class UnfollowTagCallback implements ResponseListener<BooleanResult> {

    final InteractionManager manager;
    final Context context;
    /**
     * Passed to onTagRemoved as the id under the "tag" kind.
     */
    final long tagId;
    /**
     * Raw ResponseListener, so the BooleanResult passes through without a type check.
     */
    final ResponseListener listener;

    UnfollowTagCallback(InteractionManager manager, Context context, long tagId,
            ResponseListener listener) {
        this.manager = manager;
        this.context = context;
        this.tagId = tagId;
        this.listener = listener;
    }

    @Override
    public void onSuccess(BooleanResult result) {
        if (null != result && result.isSuccess()) {
            // toast
            MainThreadToaster.showToast(context.getString(R.string.s_unfollow_topic_succ));

            // update locally
            manager.onTagRemoved("tag", tagId);
        } else {
            // The manager keeps the tag on failure, since onTagRemoved runs only on success.
            MainThreadToaster.showToast(context.getString(R.string.s_unfollow_topic_fail));
        }

        // The listener gets the raw result in both branches, even null or false, so it must check
        // result.isSuccess() itself.
        if (null != listener) {
            listener.onSuccess(result);
        }
    }

    @Override
    public void onError(VolleyError error) {
        // Error text from ApiErrors, built with AppContextProvider's context rather than the
        // stored one.
        MainThreadToaster.showToast(ApiErrors.getErrorMessage(error, AppContextProvider.getContext()));
        if (null != listener) {
            // Called after the toast, so the listener sees the same error the user was shown.
            listener.onError(error);
        }
    }

}
