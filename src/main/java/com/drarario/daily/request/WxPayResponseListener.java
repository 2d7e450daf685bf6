/*
 * Parses the payment reply into a WXPayParam with Gson and hands that object, rather than the raw
 * text, to the caller before calling onComplete; errors go to onError as a message.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.ResultCallback2;
import com.drarario.daily.models.entity.DataError;
import com.drarario.daily.models.entity.WXPayParam;
import com.google.gson.Gson;

class WxPayResponseListener extends BaseStringListener {

	final WxPayLoader loader;

	WxPayResponseListener(WxPayLoader loader, Context context,
			ResultCallback2 respListener, int pageIndex) {
		super(context, respListener, pageIndex);
		this.loader = loader;
	}

	@Override
	public void onSuccess(String arg0) {
		Log.e("WXPay", "response = " + arg0);
		// Malformed JSON makes fromJson throw here, so the callback gets neither a result nor
		// completion.
		WXPayParam result = new Gson().fromJson(arg0, WXPayParam.class);
		((RequestCallback)this.listener).onResult(result, this.requestId);
		this.listener.onComplete(requestId);
	}
	
	@Override
	public void handleError(DataError arg0) {
		this.listener.onError(this.requestId, arg0.getMessage());
	}

}
