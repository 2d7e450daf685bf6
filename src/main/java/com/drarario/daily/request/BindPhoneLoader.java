/*
 * Queues a phone binding POST: execute takes the binding URL, creates a BindPhoneRequest that
 * reads the phone, verification key and code back from this loader, and routes success to
 * BindPhoneResponseListener and failure to LoginErrorListener.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;
import com.drarario.daily.common.VolleyManager;

public class BindPhoneLoader implements Task {

	Context context;
	private int pageIndex;
	private RequestCallback callback;
	
	/**
	 * These three fields stay package-visible because BindPhoneRequest reads them directly when
	 * Volley builds the body.
	 */
	String phone;
	String verificationKey;
	String verificationCode;
	
	public BindPhoneLoader(Context context,int pageIndex, RequestCallback callback, String phone, String verificationKey, String verificationCode) {
		this.context = context;
		this.pageIndex = pageIndex;
		this.callback = callback;
		
		this.phone = phone;
		this.verificationKey = verificationKey;
		this.verificationCode = verificationCode;
	}

	@Override
	public void execute() {
		String uri = ApiUrls2.phoneBindingUrl(context);
		Log.e("BindingPhone", uri);
		BindPhoneRequest volleyGet = new BindPhoneRequest(this, Request.Method.POST,
				uri, new BindPhoneResponseListener(this, this.context, this.callback, this.pageIndex),
				new LoginErrorListener(this.context, this.callback, this.pageIndex));
		// The retry policy is set before add, since the queue may dispatch the request as soon as
		// it is added.
		volleyGet.setRetryPolicy(VolleyManager.defaultPolicy());
		VolleyManager.getRequestQueue(this.context).add(volleyGet);
	}

}
