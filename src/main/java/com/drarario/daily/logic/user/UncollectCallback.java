/*
 * Handles the server's answer to a request to uncollect a post. A true result toasts the cancel
 * message, tells InteractionManager through onViewUnliked with the held view and post id, and
 * reports an analytics event; a false result toasts the failure message, and a network error
 * toasts the api's error text.
 */
package com.drarario.daily.logic.user;

import android.content.Context;

import com.android.volley.VolleyError;
import com.drarario.daily.AppContextProvider;
import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.R;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.network.ApiErrors;
import com.drarario.daily.api.model.BooleanResult;
import com.drarario.daily.logic.analytics.UmengReporter;
import com.drarario.daily.ui.home.TransformItemView;

/**
 * <pre>
 * 取消收藏
 * </pre>
 */
class UncollectCallback implements ResponseListener<BooleanResult> {

	final InteractionManager manager;

	final Context context;

	final TransformItemView view;

	final long postId;

	UncollectCallback(InteractionManager manager, Context context, TransformItemView view, long postId) {
		this.manager = manager;

		this.context = context;
		this.view = view;
		this.postId = postId;
	}

	@Override
	public void onSuccess(BooleanResult data) {
		// A null result counts as a failure, so the view is left as it was and only the failure
		// toast shows.
		if (data != null && data.isSuccess()) {
			MainThreadToaster.showToast(context.getString(R.string.s_cancel_collect));
			// 通知取消
			manager.onViewUnliked(view, postId, false);
			// 统计
			UmengReporter.onEvent("Action_UNLike");
		} else {
			MainThreadToaster.showToast(context.getString(R.string.s_cancel_collect_fail));
		}
	}

	@Override
	public void onError(VolleyError error) {
		// The error text is built with the application context, not the context held by this
		// callback.
		MainThreadToaster.showToast(ApiErrors.getErrorMessage(error, AppContextProvider.getContext()));
	}
}
