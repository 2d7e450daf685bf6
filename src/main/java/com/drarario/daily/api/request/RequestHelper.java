package com.drarario.daily.api.request;

import android.content.Context;

import com.android.volley.Request;
import com.drarario.daily.AppContextProvider;
import com.drarario.daily.api.ApiEndpoints;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.common.VolleyManager;

import java.util.HashMap;

/**
 * Builds the api requests and queues them on the app's one Volley queue (common.VolleyManager), so
 * the host setting reaches them.
 */
public class RequestHelper {

    private static RequestHelper instance;

    private RequestHelper(Context context) {
    }

    public static void init() {
        getInstance(AppContextProvider.getContext());
    }

    public static synchronized RequestHelper getInstance(Context context) {
        if (instance == null) {
            instance = new RequestHelper(context);
        }
        return instance;
    }

    public void addRequest(Request<?> request) {
        VolleyManager.getInstance(AppContextProvider.getContext()).addRequest(request);
    }

    /**
     * A POST to the f= method of the RPC host (ApiEndpoints) with the form params given as name,
     * value pairs; a null value is left out. The reply is parsed into type.
     */
    public static <T> GsonRequest<T> newRpcRequest(String method, Class<T> type, ResponseListener<T> listener, String... params) {
        String url = ApiEndpoints.getUrlTemplate().replace(ApiEndpoints.REMOTE_METHOD_PLACEHOLDER, method);
        HashMap<String, String> form = new HashMap<String, String>();
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i + 1] != null) {
                form.put(params[i], params[i + 1]);
            }
        }
        return new GsonRequest<T>(url, form, type, listener);
    }
}
