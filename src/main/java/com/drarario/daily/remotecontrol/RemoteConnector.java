/*
 * Declares what a connection to the box offers: whether a client exists, whether it is connected,
 * connecting with ConnectParams, disconnecting and sending a text.
 */
package com.drarario.daily.remotecontrol;

/**
 * The connection to the box.
 */
public interface RemoteConnector {

    interface RemoteConnectorApi {
        boolean hasClient();

        boolean isConnected();

        void connect(ConnectParams params);

        void disconnect();

        void send(String msg);
    }
}
