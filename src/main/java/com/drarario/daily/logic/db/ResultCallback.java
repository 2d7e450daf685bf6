package com.drarario.daily.logic.db;

/**
 * The outcome of a database write.
 */
public interface ResultCallback {

    void onSuccess();

    void onFailure();
}
