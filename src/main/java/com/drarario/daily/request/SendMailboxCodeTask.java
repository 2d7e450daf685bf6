/*
 * Requests a verification code by email. execute builds the URL from the context, and
 * SendMailboxCodeRequest posts the stored address as a form field. The reply string goes to
 * SendMailboxCodeResponseListener and failures go to LoginErrorListener, each tagged with the
 * request code.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.drarario.daily.common.VolleyManager;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;

public class SendMailboxCodeTask implements Task {
	private Context context;
	/**
	 * Package-private so the request can read it into the body.
	 */
	String email;
	private int requestCode;
	private RequestCallback callback;

	public SendMailboxCodeTask(Context context, int requestCode, RequestCallback callback, String email) {
		this.context = context;
		this.requestCode = requestCode;
		this.callback = callback;
		this.email = email;
	}
	@Override
	public void execute() {
		final String url = ApiUrls2.emailVerificationCodesUrl(context);
		Log.e("SendMailboxCode",url);
		StringRequest strRequest = new SendMailboxCodeRequest(this, Request.Method.POST, url, new SendMailboxCodeResponseListener(this,
				context, callback, requestCode), new LoginErrorListener(context, callback, requestCode));
		strRequest.setRetryPolicy(VolleyManager.getRetryPolicy());
		VolleyManager.getRequestQueue(context).add(strRequest);
	}
}
