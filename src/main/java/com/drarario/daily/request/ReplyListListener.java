/*
 * Parses a reply page with Gson into a ReplyList and passes it on only when parsing yields an
 * object. Any exception is logged and swallowed. Completion is always signalled, so an empty or
 * malformed reply produces onComplete without onResult or onError.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.ResultCallback2;
import com.drarario.daily.models.entity.DataError;
import com.drarario.daily.models.entity.ReplyList;
import com.google.gson.Gson;

class ReplyListListener extends BaseStringListener {

	final ReplyListAction owner;

	ReplyListListener(ReplyListAction obj, Context context, ResultCallback2 callback, int requestId) {
		super(context, callback, requestId);
		this.owner = obj;
	}

	@Override
	public void onSuccess(String response) {
		Log.e("ReplyListById", "response = " + response);

		try {
			ReplyList ReplyList = new Gson().fromJson(response, ReplyList.class);
			// Gson returns null for an empty reply, so nothing is delivered in that case.
			if (ReplyList != null) {
				((RequestCallback) this.listener).onResult(ReplyList, this.requestId);
			}
		} catch (Exception e) {
			Log.e("ReplyListById", "catch: " + e.toString());
			e.printStackTrace();
		}

		// Placed outside the try so that it also runs after a failed parse.
		this.listener.onComplete(this.requestId);
	}

	@Override
	public void handleError(DataError error) {
		this.listener.onError(this.requestId, error.getMessage());
	}
}
