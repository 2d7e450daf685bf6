package com.drarario.daily.remotecontrol;

/**
 * Hears every text frame the box sends, on the socket's thread.
 */
public interface RemoteMessageListener {
    void onMessage(String message);
}
