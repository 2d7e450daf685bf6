/*
 * Turns the favourites response JSON into a TFXVideoList with Gson, hands that object to the
 * caller, and then reports completion; errors pass on only their message.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.ResultCallback2;
import com.drarario.daily.models.entity.DataError;
import com.drarario.daily.models.entity.TFXVideoList;
import com.google.gson.Gson;

class UserFavoritesResponseListener extends BaseStringListener {

	final UserFavoritesLoader loader;

	UserFavoritesResponseListener(UserFavoritesLoader loader, Context context,
			ResultCallback2 respListener, int pageIndex) {
		super(context, respListener, pageIndex);
		this.loader = loader;
	}

	@Override
	public void onSuccess(String arg0) {
		Log.e("UserFavorites", "response = " + arg0);
		// A new Gson is created per response; malformed JSON makes fromJson throw before onResult
		// and onComplete run.
		TFXVideoList result = new Gson().fromJson(arg0,TFXVideoList.class);
		((RequestCallback)this.listener).onResult(result, this.requestId);
		this.listener.onComplete(requestId);
	}
	
	@Override
	public void handleError(DataError arg0) {
		this.listener.onError(this.requestId, arg0.getMessage());
	}

}
