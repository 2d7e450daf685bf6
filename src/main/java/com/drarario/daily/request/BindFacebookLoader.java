/*
 * Starts the Facebook account binding call: execute builds the binding URL, wraps the token in a
 * BindFacebookRequest sent as POST, attaches a success listener and a LoginErrorListener, and
 * queues it on the queue VolleyManager returns for this context.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;
import com.drarario.daily.common.VolleyManager;

public class BindFacebookLoader implements Task {

	Context context;

	private RequestCallback callback;
	private int pageIndex;

	/**
	 * Package-visible so BindFacebookRequest can read it when Volley builds the form body.
	 */
	String accessToken;

	public BindFacebookLoader(Context context, RequestCallback callback,
			int pageIndex, String accessToken) {
		this.context = context;
		this.callback = callback;
		this.pageIndex = pageIndex;

		this.accessToken = accessToken;
	}

	@Override
	public void execute() {
		String uri = ApiUrls2.facebookBindingUrl(context);
		Log.e("BindFacebook", uri);
		BindFacebookRequest volleyGet = new BindFacebookRequest(this,
				Request.Method.POST, uri,
				new BindFacebookResponseListener(this, this.context,
						this.callback, this.pageIndex), new LoginErrorListener(
						this.context, this.callback, this.pageIndex));
		volleyGet.setRetryPolicy(VolleyManager.defaultPolicy());
		VolleyManager.getRequestQueue(this.context).add(volleyGet);
	}
}
