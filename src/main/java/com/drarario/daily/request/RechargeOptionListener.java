/*
 * Parses the recharge option reply with Gson into a DiamondOption, gives it to the
 * RequestCallback, then signals completion. Errors pass on only their message.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.ResultCallback2;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.models.entity.DataError;
import com.drarario.daily.models.entity.DiamondOption;
import com.google.gson.Gson;

class RechargeOptionListener extends BaseStringListener {

	final RechargeOptionAction owner;

	RechargeOptionListener(RechargeOptionAction obj, Context context, ResultCallback2 callback, int requestId) {
		super(context, callback, requestId);
		this.owner = obj;
	}

	@Override
	public void onSuccess(String response) {
		Log.e("RechargeOption", "response = " + response);
		// Gson returns null for an empty reply, and that null is passed on as the result.
		DiamondOption Option = new Gson().fromJson(response,
				DiamondOption.class);
		((RequestCallback) this.listener).onResult(Option, this.requestId);
		this.listener.onComplete(this.requestId);
	}

	@Override
	public void handleError(DataError error) {
		this.listener.onError(this.requestId, error.getMessage());
	}

}
