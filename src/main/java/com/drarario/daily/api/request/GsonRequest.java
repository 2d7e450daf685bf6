/*
 * Volley drives the calls: getParams supplies the POST form, parseNetworkResponse decodes the
 * reply off the main thread, then deliverResponse or deliverError hands the outcome to the
 * ResponseListener, which may be null.
 */
package com.drarario.daily.api.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.drarario.daily.api.ErrorCodes;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.callback.ResponseListenerBase;
import com.drarario.daily.api.model.PopupInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A Volley request whose JSON reply Gson parses into T. A reply with a "code" other than
 * ErrorCodes.CODE_SUCCESS is delivered as an ApiError.
 */
public class GsonRequest<T> extends Request<T> {

    private static final Gson GSON = new Gson();

    private final Class<T> type;

    private final Map<String, String> params;

    private final ResponseListener<T> listener;

    /** A GET of url; the reply is parsed into the prototype's class. */
    @SuppressWarnings("unchecked")
    public GsonRequest(String url, T prototype, ResponseListener<T> listener) {
        // prototype supplies only its runtime class, so it must be non-null; the GET carries no
        // form params.
        this(Method.GET, url, null, (Class<T>) prototype.getClass(), listener);
    }

    /** A POST of the form params to url. */
    public GsonRequest(String url, Map<String, String> params, Class<T> type, ResponseListener<T> listener) {
        this(Method.POST, url, params, type, listener);
    }

    private GsonRequest(int method, String url, Map<String, String> params, Class<T> type, ResponseListener<T> listener) {
        // Volley's own error listener is left null because deliverError is overridden to reach the
        // ResponseListener.
        super(method, url, null);
        this.type = type;
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Uses the charset named in Content-Type, else UTF-8; an unsupported charset name
            // throws and becomes a ParseError.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            JsonElement tree = new JsonParser().parse(json);
            if (tree.isJsonObject()) {
                JsonObject object = tree.getAsJsonObject();
                // Only an object with a code member is checked; arrays and objects without code go
                // straight to Gson, and a non-numeric code throws into the catch.
                if (object.has("code") && object.get("code").getAsInt() != ErrorCodes.CODE_SUCCESS) {
                    String message = object.has("message") ? object.get("message").getAsString() : null;
                    PopupInfo popup = object.has("popup") ? GSON.fromJson(object.get("popup"), PopupInfo.class) : null;
                    return Response.error(new ApiError(object.get("code").getAsInt(), message, popup));
                }
            }
            // The whole tree, wrapper fields included, is mapped onto type; the cache entry comes
            // from the reply's HTTP headers.
            return Response.success(GSON.fromJson(tree, type), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | RuntimeException e) {
            // RuntimeException also catches Gson's parse and type errors, so any malformed reply
            // is delivered as a ParseError.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onSuccess(response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        // An ApiError that carries a popup reaches onApiError first, and then still reaches
        // onError below, in that order.
        if (listener instanceof ResponseListenerBase && error instanceof ApiError && ((ApiError) error).popup != null) {
            ((ResponseListenerBase<T>) listener).onApiError(((ApiError) error).popup);
        }
        if (listener != null) {
            listener.onError(error);
        }
    }
}
