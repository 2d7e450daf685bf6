/*
 * Keeps one started RequestQueue per application context and hands requests to it; getInstance
 * rebuilds the queue when the resolved context changes. The HTTP stack rewrites each URL when its
 * request is sent, so the host setting is read per request rather than once at startup.
 */
package com.drarario.daily.common;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.drarario.daily.AppContextProvider;
import com.drarario.daily.config.AppConfig;

import java.io.File;

/**
 * The application's one Volley request queue and its retry policies. URLs pass AppConfig.resolveUrl, so the
 * host setting reaches every request.
 */
public class VolleyManager {
    private static VolleyManager instance;
    private final Context context;
    private final RequestQueue requestQueue;

    private VolleyManager(Context context) {
        this.context = context;
        HurlStack stack = new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                return AppConfig.resolveUrl(originalUrl);
            }
        });
        File cacheDir = new File(context.getCacheDir(), "volley");
        requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(stack));
        // Without start no dispatcher threads run, and added requests would never execute.
        requestQueue.start();
    }

    public static synchronized VolleyManager getInstance(Context context) {
        // AppContextProvider's context wins; otherwise the caller's application context is used,
        // never an Activity itself.
        Context appContext = AppContextProvider.getContext() != null ? AppContextProvider.getContext() : context.getApplicationContext();
        // Compared by reference: a different context stops the old queue's threads before a new
        // queue replaces it.
        if (instance == null || instance.context != appContext) {
            if (instance != null) {
                instance.requestQueue.stop();
            }
            instance = new VolleyManager(appContext);
        }
        return instance;
    }

    public static RequestQueue getRequestQueue(Context context) {
        return getInstance(context).requestQueue;
    }

    public void addRequest(Request<?> request) {
        requestQueue.add(request);
    }

    /** Most requests: 10 s, one retry. */
    public static RetryPolicy getRetryPolicy() {
        // Returns a new policy on each call, since a DefaultRetryPolicy counts its own retries;
        // with a backoff multiplier of 1 the retry's timeout grows to 10000 + 10000 × 1 = 20000
        // ms.
        return new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }

    /** Volley's own defaults. */
    public static RetryPolicy defaultPolicy() {
        return new DefaultRetryPolicy();
    }

    /** Requests that change state on the server are not repeated. */
    public static RetryPolicy getRequestPolicy() {
        return new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }
}
