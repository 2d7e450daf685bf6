/*
 * Task that posts a video's title and path to the videos URL. execute builds a PostVideoRequest,
 * which reads title and path back from this action. It attaches a PostVideoListener for the reply
 * and a LoginErrorListener for failures, applies the shared retry policy and queues the request on
 * the VolleyManager instance.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;
import com.drarario.daily.common.VolleyManager;

public class PostVideoAction implements Task {

	private RequestCallback callback;
	private int pageIndex;
	/**
	 * Package-visible so that PostVideoRequest can read context, title and path when Volley builds
	 * the request.
	 */
	Context context;
	String title;
	String path;

	public PostVideoAction(Context context, int pageIndex, RequestCallback callback, String title, String path) {
		this.context = context;
		this.pageIndex = pageIndex;
		this.callback = callback;
		this.title = title;
		this.path = path;
	}

	@Override
	public void execute() {
		String url = ApiUrls2.videosUrl(context);
		Log.e("PostVideo", url);
		// Method 1 is Volley's POST. pageIndex is passed to both listeners as the request id they
		// report back to callback.
		PostVideoRequest request = new PostVideoRequest(this, 1, url, new PostVideoListener(this, context, callback,
				pageIndex), new LoginErrorListener(context, callback, pageIndex));
		request.setRetryPolicy(VolleyManager.getRetryPolicy());
		VolleyManager.getInstance(this.context).addRequest(request);
	}

}
