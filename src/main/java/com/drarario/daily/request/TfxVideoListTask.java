/*
 * Loads one page of videos with an authorized GET. execute builds the URL from page and pageSize,
 * sends it through AuthorizedTfxVideoListRequest, which reads this task's context for the header,
 * and queues it. TfxVideoListResponseListener returns the parsed list and LoginErrorListener
 * returns errors.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.drarario.daily.common.VolleyManager;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;

public class TfxVideoListTask implements Task {
	/**
	 * Package-private because the request reads it for the header.
	 */
	Context context;
	private int requestCode;
	private RequestCallback callback;
	private int page;
	private int pageSize;

	public TfxVideoListTask(Context context, int requestCode, RequestCallback callback, int page, int pageSize) {
		this.context = context;
		this.requestCode = requestCode;
		this.callback = callback;
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	public void execute() {
		// The URL builder takes pageSize before page, the reverse of the constructor's order. For
		// example, page 2 with pageSize 20 is passed as (20, 2).
		final String url = ApiUrls2.catsPageUrl(context, pageSize, page);
		Log.e("RequestTFXVideoList",url);
		StringRequest sr = new AuthorizedTfxVideoListRequest(this, Request.Method.GET, url,
				new TfxVideoListResponseListener(this, context, callback, requestCode), new LoginErrorListener(
						context, callback, requestCode));
		sr.setRetryPolicy(VolleyManager.getRetryPolicy());
		VolleyManager.getRequestQueue(context).add(sr);
	}
}
