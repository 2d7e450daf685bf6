/*
 * Authorized POST that sends the edited profile: the headers carry the Authorization value from
 * FileUtils, and the form body is built from the owning UpdateUserInfoTask's fields.
 */
package com.drarario.daily.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.drarario.daily.common.util.FileUtils;

import java.util.HashMap;
import java.util.Map;

class UpdateUserInfoRequest extends StringRequest {

    final UpdateUserInfoTask task;

    UpdateUserInfoRequest(UpdateUserInfoTask task, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.task = task;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return this.buildAuthHeaders();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return this.buildProfileParams();
    }

    public HashMap<String, String> buildAuthHeaders() throws AuthFailureError {
        HashMap headers = new HashMap<>();
        headers.put("Authorization", FileUtils.getAuthorization(this.task.context));
        return headers;
    }

    protected HashMap<String, String> buildProfileParams() throws AuthFailureError {
        HashMap params = new HashMap<>();
        // avatar_image_id and gender are always sent, as decimal strings.
        params.put("avatar_image_id", String.valueOf(this.task.avatarImageId));
        // nickname, birthday and signature must be non-null, and an empty string leaves that field
        // out; for example, an empty nickname with gender 1, avatar 5 and the rest filled sends
        // avatar_image_id=5, gender=1, birthday and signature.
        if(!this.task.nickname.equals("")) {
            params.put("nickname", this.task.nickname);
        }

        params.put("gender", String.valueOf(this.task.gender));
        if(!this.task.birthday.equals("")) {
            params.put("birthday", this.task.birthday);
        }

        if(!this.task.signature.equals("")) {
            params.put("signature", this.task.signature);
        }

        return params;
    }
}
