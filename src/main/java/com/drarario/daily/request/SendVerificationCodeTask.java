/*
 * Requests a verification code for a phone number. execute puts the phone into the URL and sends a
 * POST through PhoneParamsRequest, which is given this task. SendVerificationCodeResponseListener
 * returns the raw reply and LoginErrorListener handles failures, both with the caller's request
 * code.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.drarario.daily.common.VolleyManager;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;

/**
 * 发送验证码
 */
public class SendVerificationCodeTask implements Task {
	private static final String logTag = "SendVerificationCode";

	private Context context;
	/**
	 * phone and verificationType are package-private so the request built in execute can read
	 * them. verificationType is not part of the URL.
	 */
	String phone;
	int verificationType;

	private RequestCallback callback;
	private int requestCode;

	/**
	 * Takes the callback first and the context third, unlike most sibling tasks, so check the
	 * argument order at call sites.
	 */
	public SendVerificationCodeTask(RequestCallback callback, int requestCode, Context context, String phone,
			int verificationType) {
		this.callback = callback;
		this.requestCode = requestCode;
		this.context = context;
		this.phone = phone;
		this.verificationType = verificationType;
	}

	@Override
	public void execute() {
		final String url = ApiUrls2.verificationCodesUrl(context, phone);
		Log.e("SendVerificationCode",url);
		StringRequest strRequest = new PhoneParamsRequest(this, Request.Method.POST, url, new SendVerificationCodeResponseListener(
				this, context, callback, requestCode), new LoginErrorListener(context, callback, requestCode));
		strRequest.setRetryPolicy(VolleyManager.getRetryPolicy());
		VolleyManager.getRequestQueue(context).add(strRequest);
	}
}
