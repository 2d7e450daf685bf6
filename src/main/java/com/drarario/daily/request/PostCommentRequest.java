/*
 * Request that posts a reply through Volley, taking the Authorization value, the reply id and the
 * body text from an AddReplyTask when Volley builds headers and form body.
 */
package com.drarario.daily.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.drarario.daily.common.util.FileUtils;

import java.util.HashMap;
import java.util.Map;

class PostCommentRequest extends StringRequest {

	/**
	 * Only the task's context, replyId and content are read from it.
	 */
	final AddReplyTask loader;

	PostCommentRequest(AddReplyTask loader, int type, String uri,
			Response.Listener<String> responseListener,
			Response.ErrorListener errorListener) {
		super(type, uri, responseListener, errorListener);
		this.loader = loader;
	}

    /**
     * 替换父类的getHeaders方法
     */
    @Override
    public Map getHeaders() throws AuthFailureError {
        return authHeaders();
    }

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return params();
	}

	public HashMap<String, String> authHeaders() throws AuthFailureError {
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("Authorization", FileUtils.getAuthorization(loader.context));
		return headers;
	}

	protected HashMap<String, String> params() throws AuthFailureError {
		HashMap<String, String> params = new HashMap<String, String>();
		// String.valueOf turns the id into text, so a numeric id of 42 is posted as the text 42.
		params.put("id", String.valueOf(this.loader.replyId));
		// include is a fixed value sent with every comment post.
		params.put("include", "user");
		params.put("body", this.loader.content);
		return params;
	}

}
