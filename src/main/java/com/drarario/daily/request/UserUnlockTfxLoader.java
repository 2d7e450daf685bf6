/*
 * Loads the list tied to a user and a tfx id with an authorized GET: execute puts both ids in the
 * URL, parses replies through UserUnlockTfxResponseListener and sends failures to
 * LoginErrorListener.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;
import com.drarario.daily.common.VolleyManager;

public class UserUnlockTfxLoader implements Task {

	Context context;
	
	private int pageIndex;
	private RequestCallback callback;
	
	/**
	 * Both ids go only into the URL; the request sends no form parameters.
	 */
	private int userId;
	private int tfxId;
	
	public UserUnlockTfxLoader(Context context,int pageIndex, RequestCallback callback, int userId, int tfxId) {
		this.context = context;
		this.pageIndex = pageIndex;
		this.callback = callback;
		
		this.userId = userId;
		this.tfxId = tfxId;
	}

	@Override
	public void execute() {
		// Argument order here is tfxId then userId, the reverse of the constructor's.
		String uri2 = ApiUrls2.userEffortsPageUrl(context, this.tfxId, this.userId);
		Log.e("UserUnlockTFXList", uri2);
		UserUnlockTfxRequest volleyGet2 = new UserUnlockTfxRequest(this, Request.Method.GET,
				uri2, new UserUnlockTfxResponseListener(this, this.context, this.callback, this.pageIndex),
				new LoginErrorListener(this.context, this.callback, this.pageIndex));
		volleyGet2.setRetryPolicy(VolleyManager.defaultPolicy());
		VolleyManager.getRequestQueue(this.context).add(volleyGet2);
	}

}
