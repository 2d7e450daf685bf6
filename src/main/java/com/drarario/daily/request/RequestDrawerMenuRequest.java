/*
 * Plain Volley string request for the drawer menu. It holds its action and adds no headers or
 * body.
 */
package com.drarario.daily.request;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

class RequestDrawerMenuRequest extends StringRequest {

	final RequestDrawerMenuAction owner;

	RequestDrawerMenuRequest(RequestDrawerMenuAction obj, int method, String url, Response.Listener listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.owner = obj;
	}
}
