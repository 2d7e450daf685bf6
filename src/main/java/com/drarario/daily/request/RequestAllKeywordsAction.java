/*
 * Task that fetches all keyword titles with a GET to the titles URL. Success goes to
 * RequestAllKeywordsListener and failure to LoginErrorListener, with pageIndex as the request id.
 * The request is then queued with the shared retry policy.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;
import com.drarario.daily.common.VolleyManager;

public class RequestAllKeywordsAction implements Task {

	private RequestCallback callback;
	private int pageIndex;
	private Context context;

	public RequestAllKeywordsAction(Context context, int pageIndex, RequestCallback callback) {
		this.context = context;
		this.pageIndex = pageIndex;
		this.callback = callback;
	}

	@Override
	public void execute() {
		String url = ApiUrls2.titlesUrl(context);
		Log.e("RequestAllKeywords", url);
		// Method 0 is Volley's GET. The request adds no headers or params.
		RequestAllKeywordsRequest request = new RequestAllKeywordsRequest(this, 0, url, new RequestAllKeywordsListener(
				this, context, callback, pageIndex), new LoginErrorListener(context, callback, pageIndex));
		request.setRetryPolicy(VolleyManager.getRetryPolicy());
		VolleyManager.getInstance(this.context).addRequest(request);
	}
}
