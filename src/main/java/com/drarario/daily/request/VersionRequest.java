package com.drarario.daily.request;

import com.android.volley.m;
import com.android.volley.toolbox.aa;

/**
 * Holds its CheckVersionTask, so the task stays reachable while the request is queued.
 */
class VersionRequest extends aa {

    final CheckVersionTask task;

    VersionRequest(CheckVersionTask task, int method, String url, m.b_2 listener, m.a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.task = task;
    }

}
