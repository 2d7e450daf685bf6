/*
 * Handles the server reply to deleting one post. A successful PostDeleteResult shows a toast,
 * removes the post's id through the InteractionManager, reports true to the optional
 * ResultCallback and sends an analytics event. That event's parameters depend on whether the post
 * is a photo. A failed or null reply, or a network error, shows a failure toast and reports false.
 */
package com.drarario.daily.logic.user;

import android.content.Context;

import com.android.volley.VolleyError;
import com.drarario.daily.AppContextProvider;
import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.R;
import com.drarario.daily.api.network.ApiErrors;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.PostDeleteResult;
import com.drarario.daily.logic.analytics.AnalyticsKeys;
import com.drarario.daily.logic.analytics.UmengReporter;

class PostDeleteCallback implements ResponseListener<PostDeleteResult> {

    final InteractionManager manager;
    final Context context;
    /**
     * Must be non-null when a success arrives, since its id and isPhoto() are read there.
     */
    final Post post;
    final InteractionManager.ResultCallback callback;

    PostDeleteCallback(InteractionManager manager, Context context, Post post, InteractionManager.ResultCallback callback) {
        this.manager = manager;
        this.context = context;
        this.post = post;
        this.callback = callback;
    }

    @Override
    public void onSuccess(PostDeleteResult result) {
        // A null result counts as a failure, the same as result.isSuccess() returning false.
        if (null != result && result.isSuccess()) {
            // toast.
            MainThreadToaster.showToast(context.getString(R.string.s_post_delete_succ));

            // Runs before callback.onResult(true), so the removal is already requested when the
            // caller hears of success.
            manager.onPostRemoved(post.id);

            if (null != callback) {
                callback.onResult(true);
            }

            // report the deletion
            if (post.isPhoto()) {
                // Both branches send the same event name and the same fixed label; only the
                // parameter builder differs, photo versus post.
                UmengReporter.onEventWithParams("Action_Post", AnalyticsKeys.buildPhotoParams("\u5220\u9664"));
            } else {
                UmengReporter.onEventWithParams("Action_Post", AnalyticsKeys.buildPostParams("\u5220\u9664"));
            }
        } else {
            // Covers both a null result and isSuccess() returning false; the post is not removed
            // locally.
            MainThreadToaster.showToast(context.getString(R.string.s_post_delete_fail));

            if (null != callback) {
                callback.onResult(false);
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
        // Error text from ApiErrors, built with AppContextProvider's context instead of the stored
        // one.
        MainThreadToaster.showToast(ApiErrors.getErrorMessage(error, AppContextProvider.getContext()));

        if (null != callback) {
            callback.onResult(false);
        }
    }

}
