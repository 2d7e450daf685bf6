package com.drarario.daily.callback;

/**
 * The end of a request: done, or failed with the server's message. requestId is the id the
 * caller gave the task.
 */
public interface ResultCallback2 {
    void onComplete(int requestId);

    void onError(int requestId, String message);
}
