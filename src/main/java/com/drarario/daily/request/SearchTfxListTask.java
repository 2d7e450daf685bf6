/*
 * Runs a keyword search one page at a time. execute builds the search URL from the keyword and
 * page, sends it as an authorized GET through AuthorizedSearchRequest, and queues it.
 * SearchTfxListResponseListener delivers the parsed SearchList and LoginErrorListener delivers
 * failures.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.drarario.daily.common.VolleyManager;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;

public class SearchTfxListTask implements Task {
	/**
	 * Package-private because AuthorizedSearchRequest reads it for the Authorization header.
	 */
	Context context;
	private int requestCode;
	private RequestCallback callback;
	private String keyword;
	/**
	 * Passed straight to the URL builder, with no bounds checked here.
	 */
	private int page;

	public SearchTfxListTask(Context context, int requestCode, RequestCallback callback, String keyword, int page) {
		this.context = context;
		this.requestCode = requestCode;
		this.callback = callback;
		this.keyword = keyword;
		this.page = page;
	}

	@Override
	public void execute() {
		final String url = ApiUrls2.searchEffortsUrl(context, keyword, page);
		Log.e("SearchTFXList",url);
		StringRequest sr = new AuthorizedSearchRequest(this, Request.Method.GET, url,
				new SearchTfxListResponseListener(this, context, callback, requestCode), new LoginErrorListener(
						context, callback, requestCode));
		sr.setRetryPolicy(VolleyManager.getRetryPolicy());
		VolleyManager.getRequestQueue(context).add(sr);
	}
}
