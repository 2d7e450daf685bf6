/*
 * Returns one constant base URL string for API requests, whatever context is passed in.
 */
package com.drarario.daily.request;

import android.content.Context;

public class ApiUrls {

	private static final String TAG = "NetworkRequestUtils";

	public static String getBaseUrl(Context context) {
		return "http://api.example/";
	}
}
