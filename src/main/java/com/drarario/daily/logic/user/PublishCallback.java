/*
 * Handles the answer to a publish request from InteractionManager, for text posts and image posts
 * alike. On success it shows the success toast and broadcasts onPostLiked(-1) so listeners can
 * refresh. It then reports true to the optional ResultCallback and logs an analytics event with a
 * fixed label. A null or failed result shows the failure toast and reports false. A network error
 * shows the message ApiErrors gives for it and reports false.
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
import com.drarario.daily.logic.analytics.AnalyticsKeys;
import com.drarario.daily.logic.analytics.UmengReporter;

class PublishCallback implements ResponseListener<BooleanResult> {

	final InteractionManager manager;

	final Context context;

	final InteractionManager.ResultCallback callback;

	PublishCallback(InteractionManager manager, Context context, InteractionManager.ResultCallback callback) {
		this.manager = manager;

		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onSuccess(BooleanResult data) {
		// The broadcast runs before the ResultCallback, so listeners have already updated when the
		// caller resumes.
		if (data != null && data.isSuccess()) {
			// 显示提示
			MainThreadToaster.showToast(context.getString(R.string.s_post_publish_succ));
			// 通知点赞 发布成功
			manager.onPostLiked(-1L);
			// 处理回调
			if (callback != null) {
				callback.onResult(true);
			}

			// 统计
			UmengReporter.onEventWithParams("Action_Post", AnalyticsKeys.buildPostParams("\u53d1\u5e03\u6210\u529f"));
		} else {
			// 显示提示
			MainThreadToaster.showToast(context.getString(R.string.s_post_publish_fail));
			// 处理回调
			if (callback != null) {
				callback.onResult(false);
			}
		}
	}

	@Override
	public void onError(VolleyError error) {
		// 显示提示
		MainThreadToaster.showToast(ApiErrors.getErrorMessage(error, AppContextProvider.getContext()));

		// 处理回调
		if (callback != null) {
			callback.onResult(false);
		}
	}
}
