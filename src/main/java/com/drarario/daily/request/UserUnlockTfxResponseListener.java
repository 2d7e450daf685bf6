/*
 * Parses the unlock list response into a TFXVideoList, gives it to the caller's RequestCallback,
 * then signals completion; a DataError is passed on as its message.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.ResultCallback2;
import com.drarario.daily.models.entity.DataError;
import com.drarario.daily.models.entity.TFXVideoList;
import com.google.gson.Gson;

class UserUnlockTfxResponseListener extends BaseStringListener {

	final UserUnlockTfxLoader loader;

	UserUnlockTfxResponseListener(UserUnlockTfxLoader loader, Context context,
			ResultCallback2 respListener, int pageIndex) {
		super(context, respListener, pageIndex);
		this.loader = loader;
	}

	@Override
	public void onSuccess(String arg0) {
		Log.e("UserUnlockTFXList", "response = " + arg0);
		// Parsing happens inline, so malformed JSON throws from fromJson and neither onResult nor
		// onComplete is called.
		TFXVideoList result = new Gson().fromJson(arg0,TFXVideoList.class);
		((RequestCallback)this.listener).onResult(result, this.requestId);
		this.listener.onComplete(requestId);
	}
	
	@Override
	public void handleError(DataError arg0) {
		this.listener.onError(this.requestId, arg0.getMessage());
	}

}
