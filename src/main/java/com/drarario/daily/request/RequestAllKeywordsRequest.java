/*
 * Plain Volley string request for the keyword titles. It holds its action but adds no headers or
 * body.
 */
package com.drarario.daily.request;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

class RequestAllKeywordsRequest extends StringRequest {

	final RequestAllKeywordsAction owner;

	RequestAllKeywordsRequest(RequestAllKeywordsAction obj, int method, String url, Response.Listener listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.owner = obj;
	}
}
