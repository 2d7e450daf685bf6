package com.drarario.daily.callback;

import com.drarario.daily.models.entity.CustomerReply;

import java.util.List;

/**
 * A list of replies loaded, a message to show, and the end of the load.
 */
public interface ResultCallback {
    void onFinished();

    void onListLoaded(List<CustomerReply> list);

    void onMessage(String message);
}
