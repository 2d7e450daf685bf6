/*
 * A Volley POST for MailboxRegisterAction with no Authorization header, sending the registration
 * as five form fields read from the action when Volley asks for params.
 */
package com.drarario.daily.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class MailboxRegisterRequest extends StringRequest {

    final MailboxRegisterAction action;

    MailboxRegisterRequest(MailboxRegisterAction action, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.action = action;
    }

    @Override protected Map getParams() throws AuthFailureError {
        return buildParams();
    }

    /**
     * Keys use snake case: verificationKey goes out as verification_key and passwordConfirmation
     * as password_confirmation. Every value is passed as given.
     */
    protected HashMap<String, String> buildParams() throws AuthFailureError {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("email", action.email);
        params.put("verification_key", action.verificationKey);
        params.put("verification_code", action.verificationCode);
        params.put("password", action.password);
        params.put("password_confirmation", action.passwordConfirmation);
        return params;
    }
}
