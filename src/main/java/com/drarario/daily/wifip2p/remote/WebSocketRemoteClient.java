/*
 * Java-WebSocket client that forwards open, message, close and error events to one optional
 * WebSocketCallback after logging each of them. The connection object is captured in onOpen and
 * handed to every callback, so a close or error that happens before opening reaches the callback
 * with a null socket. The callback can be replaced or cleared at any time through setCallback, and
 * events arriving while it is null are only logged.
 */
package com.drarario.daily.wifip2p.remote;

import android.util.Log;

import com.drarario.daily.remotecontrol.WebSocketCallback;

import java.net.URI;
import java.util.Map;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketRemoteClient extends WebSocketClient {

    private static final String TAG = "WebSocketRemoteClient";
    private WebSocketCallback callback;
    private WebSocketClient remoteClient;

    /**
     * Assigned in onOpen and read by RemoteConnectionManager.getRemoteAddress.
     */
    private WebSocket socket;
    public WebSocket getSocket() {
        return socket;
    }

    public WebSocketRemoteClient(URI serverUri, Draft draft,
                                 Map<String, String> headers, int connecttimeout) {
        super(serverUri, draft, headers, connecttimeout);
    }

    public WebSocketRemoteClient(URI serverUri, Draft protocolDraft) {
        super(serverUri, protocolDraft);
    }

    /**
     * The only constructor that logs its target URI.
     */
    public WebSocketRemoteClient(URI serverUri) {
        super(serverUri);
        Log.i(TAG, "WebSocketRemoteClient: " + serverUri.toString());
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        try {
            // getConnection returns the library's underlying WebSocket; the callback is still
            // invoked if this step throws.
            socket = this.getConnection();
            Log.i(TAG, "onOpen: WebSocket = " + (socket != null ? socket : ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (callback != null) {
            callback.onOpen(socket);
        }
    }

    @Override
    public void onMessage(String message) {
        Log.i(TAG, "onMessage: " + message);
        if (callback != null) {
            callback.onMessage(socket, message);
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.e(TAG, "onClose: " + ", URI: " + (remoteClient != null ? remoteClient.getURI() : "") + ", code: " + code + ", reason: " + reason + ", remote: " + remote);
        if (callback != null) {
            callback.onClose(socket, code, reason, remote);
        }
    }

    @Override
    public void onError(Exception ex) {
        Log.e(TAG, "onError: " + ", URI: " + (remoteClient != null ? remoteClient.getURI() : "") + ", Exception: " + ex);
        if (callback != null) {
            callback.onError(socket, ex);
        }
    }

    /**
     * Passing null stops forwarding, as RemoteConnectionManager.disconnect does after closing.
     */
    public void setCallback(WebSocketCallback callback) {
        this.callback = callback;
    }

}
