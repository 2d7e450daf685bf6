/*
 * Handles the result of Navigator.openPostById's fetch: a usable post opens in a web view, and
 * anything else shows a failure toast.
 */
package com.drarario.daily;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.PostResult;
import com.drarario.daily.ui.home.PostItemsBuilder;

final class PostFetchCallback implements ResponseListener<PostResult> {
	final Activity activity;

	PostFetchCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(PostResult result) {
		if (activity != null && result != null && result.post != null) {
			// Needs the activity, the result and its post all non-null. The built post's url opens
			// with a resource title and the operate bar shown.
			Post post = PostItemsBuilder.build(result.post).post;
			String title = activity.getString(R.string.s_ui_title_post_detail);
			Navigator.openWebView(post, post.url, title, true);
		} else {
			MainThreadToaster.showToast("获取帖子信息失败, 不能跳转");
		}
	}

	@Override
	public void onError(VolleyError volleyError) {
		MainThreadToaster.showToast("获取帖子信息失败, 不能跳转");
	}
}
