/*
 * Volley POST request that sends files and text fields as one multipart body, built with Apache
 * HttpMime. Both constructors store the file list, part name, params and success listener, then
 * call buildEntity once, so the body is fixed when the request is constructed. Volley later asks
 * getBodyContentType for the type with its boundary and getBody for the bytes of that same entity.
 * It then parses the reply into a string and passes it through deliverResponse to the listener.
 */
package com.drarario.daily.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultipartRequest extends Request {

	private List<File> files;
	private String partName;

	private Response.Listener<String> listener;

	/**
	 * Filled only by buildEntity. Its content type carries the multipart boundary, so getBody and
	 * getBodyContentType must both use this one instance.
	 */
	private MultipartEntity multipartEntity = new MultipartEntity();
	private Map<String, String> params;

	@Override
	protected void deliverResponse(Object response) {
		// The cast holds because parseNetworkResponse always produces a String.
		notifyListener((String) response);
	}

	public MultipartRequest(String url, String partName, File file, Map<String, String> params,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(Method.POST, url, errorListener);

		files = new ArrayList<File>();
		// A null file leaves the list empty, so only the params are sent.
		if (file != null) {
			files.add(file);
		}
		this.partName = partName;
		this.listener = listener;
		this.params = params;
		buildEntity();
	}

	public MultipartRequest(String url, String partName, List<File> files, Map<String, String> params,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(Method.POST, url, errorListener);

		this.partName = partName;
		this.listener = listener;
		// The list is stored as passed in. A null list is accepted because buildEntity checks for
		// it.
		this.files = files;
		this.params = params;
		System.out.println(partName + "-" + files + "-" + params);

		buildEntity();
	}

	/**
	 * Adds every file under the same partName, then each param as a UTF-8 text part. With two
	 * files and one param the body has three parts, with the files first.
	 */
	private void buildEntity() {
		if (files != null && files.size() > 0) {
			for (File file : files) {
				multipartEntity.addPart(partName, new FileBody(file));
			}
		}

		try {
			if (params != null && params.size() > 0) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					multipartEntity.addPart(entry.getKey(),
							new StringBody(entry.getValue(), Charset.forName("UTF-8")));
				}
			}
		} catch (UnsupportedEncodingException e) {
			// Because the try wraps the whole loop, a failure here stops any remaining params from
			// being added. File parts that were already added stay in the body.
			VolleyLog.e("UnsupportedEncodingException");
		}
	}

	@Override
	public String getBodyContentType() {
		return multipartEntity.getContentType().getValue();
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		// The whole entity, file contents included, is buffered in memory before it is returned.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			multipartEntity.writeTo(bos);
		} catch (IOException e) {
			// A write failure is only logged, and whatever bytes were written up to that point are
			// returned.
			VolleyLog.e("IOException writing to ByteArrayOutputStream");
		}
		return bos.toByteArray();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		// Headers are dumped only when Volley debug logging is on.
		if (VolleyLog.DEBUG) {
			if (response.headers != null) {
				for (Map.Entry<String, String> entry : response.headers.entrySet()) {
					VolleyLog.v(entry.getKey() + "=" + entry.getValue());
				}
			}
		}

		String parsed;
		try {
			// Uses the charset named in the Content-Type header, or Volley's default when the
			// header names none.
			parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			// An unsupported charset name falls back to the platform default charset.
			parsed = new String(response.data);
		}

		// The cache entry is derived from the response headers.
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		VolleyLog.v("getHeaders");
		Map<String, String> headers = super.getHeaders();
		// The base Request returns an immutable empty map. Replacing it gives callers a HashMap
		// they can add to.
		if (headers == null || headers.equals(Collections.emptyMap())) {
			headers = new HashMap<String, String>();
		}

		return headers;
	}

	/**
	 * Protected so that subclasses can change how the parsed string is delivered.
	 */
	protected void notifyListener(String response) {
		listener.onResponse(response);
	}
}
