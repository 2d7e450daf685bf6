package com.drarario.daily.callback;

/**
 * Receives the parsed reply of a request before onComplete.
 */
public interface RequestCallback extends ResultCallback2 {
    void onResult(Object result, int requestId);
}
