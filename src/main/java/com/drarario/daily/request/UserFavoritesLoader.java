/*
 * Fetches one user's favourites with an authorized GET: execute builds the URL from the user id,
 * attaches a UserFavoritesResponseListener and a LoginErrorListener, and queues the request with
 * the default retry policy.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;
import com.drarario.daily.common.VolleyManager;

public class UserFavoritesLoader implements Task {

	Context context;
	
	private int pageIndex;
	private RequestCallback callback;
	
	/**
	 * Used only in the URL, since the GET carries no form parameters.
	 */
	private int userId;
	
	public UserFavoritesLoader(Context context,
			int pageIndex, RequestCallback callback, int userId) {
		this.context = context;
		this.pageIndex = pageIndex;
		this.callback = callback;
		
		this.userId = userId;
	}

	@Override
	public void execute() {
		String uri2 = ApiUrls2.userFavoritesPageUrl(context, this.userId);
		Log.e("UserFavorites", uri2);
		// pageIndex is handed to both listeners, not to the URL.
		UserFavoritesRequest volleyGet2 = new UserFavoritesRequest(this, Request.Method.GET,
				uri2, new UserFavoritesResponseListener(this, this.context, this.callback, this.pageIndex),
				new LoginErrorListener(this.context, this.callback, this.pageIndex));
		volleyGet2.setRetryPolicy(VolleyManager.defaultPolicy());
		VolleyManager.getRequestQueue(this.context).add(volleyGet2);
	}

}
