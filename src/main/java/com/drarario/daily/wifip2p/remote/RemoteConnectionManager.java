/*
 * Singleton that owns the WebSocket client used to talk to a remote box, together with the state
 * shared about it: a connected flag, the last received RemoteState, the connected device record,
 * the connection config and message listeners. connect creates the client once from host and port,
 * attaches a RemoteConnectionCallback bound to this manager, and opens it unless the flag already
 * says connected. disconnect closes and drops the client, so the next connect builds a fresh one.
 * Failures in connect, disconnect and send are printed rather than thrown, and send does nothing
 * while there is no client.
 */
package com.drarario.daily.wifip2p.remote;

import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.remotecontrol.ConnectParams;
import com.drarario.daily.remotecontrol.RemoteConnector;
import com.drarario.daily.remotecontrol.RemoteMessageListener;
import com.drarario.daily.remotecontrol.model.RemoteConnectionConfig;
import com.drarario.daily.remotecontrol.model.RemoteState;
import com.drarario.daily.wifip2p.remote.record.DeviceRecord;
import com.drarario.daily.wifip2p.remote.record.ToyfxDevice;

import java.net.URI;
import java.util.ArrayList;

import org.java_websocket.WebSocket;

public class RemoteConnectionManager implements RemoteConnector.RemoteConnectorApi {

    private static RemoteConnectionManager instance;

    /**
     * Changed only through setConnected; connect itself never sets it.
     */
    private boolean connected = false;

    private WebSocketRemoteClient client;

    private RemoteState lastReceivedCommand;

    DeviceRecord connectedDevice;

    private RemoteCommandListener commandListener;

    private RemoteConnectionConfig connectionConfig;

    /**
     * Kept free of nulls and duplicates by addListener and removeListener.
     */
    ArrayList<RemoteMessageListener> listeners = new ArrayList<>();

    @Override
    public boolean hasClient() {
        return client != null;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }


    @Override
    public void connect(ConnectParams params) {
        try {
            if (!this.hasClient()) {
                synchronized (WebSocketRemoteClient.class) {
                    if (!this.hasClient()) {
                        String url = "ws://" + params.host + ":" + params.port;
                        client = new WebSocketRemoteClient(new URI(url));
                        client.setCallback(new RemoteConnectionCallback(this, params));
                    }
                }
            }
            if (!this.isConnected()) {
                client.connect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void disconnect() {
        try {
            if (this.hasClient()) {
                client.close();
                client.setCallback(null);
                client = null;
            }
            this.setConnected(false);
            MainThreadToaster.showToast("与盒子断开连接");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void send(String msg) {
        try {
            if (this.hasClient()) {
                client.send(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private RemoteConnectionManager() {

    }

    public static RemoteConnectionManager getInstance() {
        if(instance == null) {
            synchronized (RemoteConnectionManager.class) {
                if(instance == null) {
                    instance = new RemoteConnectionManager();
                }
            }
        }
        return instance;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * The socket is only captured when the client opens, so this returns "" before then as well as
     * when there is no client.
     */
    public String getRemoteAddress() {
        WebSocket socket = null;
        if(client != null) {
            socket = client.getSocket();
        }

        if(!this.hasClient() || socket == null) {
            return "";
        }
        return socket.getRemoteSocketAddress().getAddress().getHostAddress();
    }

    public void setConnectionConfig(RemoteConnectionConfig connectionConfig) {
        this.connectionConfig = connectionConfig;
    }

    public RemoteConnectionConfig getConnectionConfig() {
        return connectionConfig;
    }

    /**
     * Stores the command first, then notifies the listener synchronously on the caller's thread.
     */
    public void setLastReceivedCommand(RemoteState lastReceivedCommand) {
        this.lastReceivedCommand = lastReceivedCommand;
        if(commandListener != null) {
            commandListener.onCommand(lastReceivedCommand);
        }
    }

    public RemoteState getLastReceivedCommand() {
        return lastReceivedCommand;
    }

    public void setConnectedDevice(DeviceRecord connectedDevice) {
        this.connectedDevice = connectedDevice;
    }

    public DeviceRecord getConnectedDevice() {
        return connectedDevice;
    }

    public void setCommandListener(RemoteCommandListener commandListener) {
        this.commandListener = commandListener;
    }

    /**
     * Only builds the record; it is not stored as the connected device.
     */
    public ToyfxDevice createToyfxDevice(String ip) {
        ToyfxDevice instance = new ToyfxDevice();
        instance.ip = ip;
        return instance;
    }

    public void addListener(RemoteMessageListener listener) {
        if(listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(RemoteMessageListener listener) {
        if(listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

}
