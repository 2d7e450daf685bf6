/*
 * Task that fetches hot keywords with a GET to the hot keywords URL. Success goes to
 * RequestHotKeywordsListener and failure to LoginErrorListener, both using pageIndex as the
 * request id. The request is then queued with the shared retry policy.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;
import com.drarario.daily.common.VolleyManager;

public class RequestHotKeywordsAction implements Task {

	private RequestCallback callback;
	private int pageIndex;
	private Context context;

	public RequestHotKeywordsAction(Context context, int pageIndex, RequestCallback callback) {
		this.context = context;
		this.pageIndex = pageIndex;
		this.callback = callback;
	}

	@Override
	public void execute() {
		String url = ApiUrls2.hotKeywordsUrl(context);
		Log.e("RequestHotKeywords", url);
		// Method 0 is Volley's GET. RequestHotKeywordsRequest adds no headers or params.
		RequestHotKeywordsRequest request = new RequestHotKeywordsRequest(this, 0, url, new RequestHotKeywordsListener(
				this, context, callback, pageIndex), new LoginErrorListener(context, callback, pageIndex));
		request.setRetryPolicy(VolleyManager.getRetryPolicy());
		VolleyManager.getInstance(this.context).addRequest(request);
	}

}
