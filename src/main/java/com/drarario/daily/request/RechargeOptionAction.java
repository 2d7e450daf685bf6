/*
 * Task that fetches recharge options with a GET to the diamonds URL. execute creates a
 * RechargeOptionRequest, which adds no headers or body. Success goes to a RechargeOptionListener
 * and failure to a LoginErrorListener, both keyed by pageIndex. The request then gets the shared
 * retry policy and is queued.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;
import com.drarario.daily.common.VolleyManager;

public class RechargeOptionAction implements Task {

	private RequestCallback callback;
	private int pageIndex;
	private Context context;

	public RechargeOptionAction(Context context, RequestCallback callback, int pageIndex) {
		this.context = context;
		this.callback = callback;
		this.pageIndex = pageIndex;
	}

	@Override
	public void execute() {
		String url = ApiUrls2.diamondsUrl(context);
		Log.e("RechargeOption", url);
		// Method 0 is Volley's GET.
		RechargeOptionRequest request = new RechargeOptionRequest(this, 0, url, new RechargeOptionListener(this,
				context, callback, pageIndex), new LoginErrorListener(context, callback, pageIndex));
		request.setRetryPolicy(VolleyManager.getRetryPolicy());
		VolleyManager.getInstance(this.context).addRequest(request);
	}

}
