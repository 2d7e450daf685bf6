/*
 * Plain Volley string request for hot keywords. It holds its action and adds no headers or body.
 */
package com.drarario.daily.request;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

class RequestHotKeywordsRequest extends StringRequest {

	final RequestHotKeywordsAction owner;

	RequestHotKeywordsRequest(RequestHotKeywordsAction obj, int method, String url, Response.Listener listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.owner = obj;
	}
}
