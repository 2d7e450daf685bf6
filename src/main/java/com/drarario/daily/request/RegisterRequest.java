/*
 * Volley string request for registration that sends no custom headers. Its form body is built on
 * each call from the owning RegisterAction's phone, verification key and code, password and
 * confirmation.
 */
package com.drarario.daily.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class RegisterRequest extends StringRequest {

	final RegisterAction owner;

	RegisterRequest(RegisterAction obj, int method, String url, Response.Listener listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.owner = obj;
	}

	@Override
	protected Map getParams() throws AuthFailureError {
		return getBodyParams();
	}

	/**
	 * The keys are snake_case, so verificationKey goes out as verification_key. Renaming a key
	 * here changes the field name the server receives.
	 */
	protected HashMap<String, String> getBodyParams() throws AuthFailureError {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", this.owner.phone);
		params.put("verification_key", this.owner.verificationKey);
		params.put("verification_code", this.owner.verificationCode);
		params.put("password", this.owner.password);
		params.put("password_confirmation", this.owner.passwordConfirmation);
		return params;
	}

}
