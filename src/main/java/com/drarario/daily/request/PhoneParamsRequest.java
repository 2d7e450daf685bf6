/*
 * Supplies the form parameters for the verification-code request: the phone number from the owning
 * SendVerificationCodeTask plus an optional op value chosen by its verificationType.
 */
package com.drarario.daily.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class PhoneParamsRequest extends StringRequest {

    final SendVerificationCodeTask task;

    PhoneParamsRequest(SendVerificationCodeTask task, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.task = task;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return this.buildParams();
    }

    protected HashMap<String, String> buildParams() throws AuthFailureError {
        HashMap params = new HashMap();
        params.put("phone", this.task.phone);
        // Type 2 adds op=reset and type 3 adds op=binding; any other type, such as 1, sends the
        // phone alone.
        if(this.task.verificationType == 2) {
            params.put("op", "reset");
        } else if(this.task.verificationType == 3) {
            params.put("op", "binding");
        }

        return params;
    }
}
