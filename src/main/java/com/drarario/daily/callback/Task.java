package com.drarario.daily.callback;

/**
 * A request that is built once and started with execute().
 */
public interface Task {
    void execute();
}
