package com.drarario.daily.remotecontrol;

import org.java_websocket.WebSocket;

/**
 * The events of the socket to the box, with the connection they happened on.
 */
public interface WebSocketCallback {
    void onOpen(WebSocket socket);

    void onMessage(WebSocket socket, String message);

    void onClose(WebSocket socket, int code, String reason, boolean remote);

    void onError(WebSocket socket, Exception ex);
}
