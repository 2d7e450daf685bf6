package com.drarario.daily.wifip2p.remote;

import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.remotecontrol.ConnectParams;
import com.drarario.daily.remotecontrol.RemoteMessageListener;
import com.drarario.daily.remotecontrol.WebSocketCallback;
import com.drarario.daily.remotecontrol.model.RemoteState;
import com.drarario.daily.util.CommandSerializer;
import com.drarario.daily.util.Logger;
import com.drarario.daily.wifip2p.remote.record.DeviceRecord;

import org.java_websocket.WebSocket;

import java.util.ArrayList;

/**
 * Keeps the manager in step with its client: open marks it connected and saves the box among the
 * known devices, each frame becomes the last received state and reaches the listeners, and a close
 * drops the client so that the next connect starts a new one.
 */
class RemoteConnectionCallback implements WebSocketCallback {
    private static final String TAG = "RemoteConnectionCallback";
    final RemoteConnectionManager manager;
    final ConnectParams params;

    RemoteConnectionCallback(RemoteConnectionManager manager, ConnectParams params) {
        this.manager = manager;
        this.params = params;
    }

    @Override
    public void onOpen(WebSocket socket) {
        if (manager.connectedDevice == null) {
            manager.connectedDevice = DeviceRecord.load();
        }
        if (manager.connectedDevice.addDevice(manager.createToyfxDevice(params.host))) {
            manager.connectedDevice.save();
        }
        manager.setConnected(true);
        MainThreadToaster.showToast("已连接盒子");
    }

    @Override
    public void onMessage(WebSocket socket, String message) {
        try {
            manager.setLastReceivedCommand(CommandSerializer.getInstance().fromJson(message, RemoteState.class));
        } catch (RuntimeException e) {
            Logger.e(TAG, e);
        }
        for (RemoteMessageListener listener : new ArrayList<>(manager.listeners)) {
            listener.onMessage(message);
        }
    }

    @Override
    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
        manager.disconnect();
    }

    @Override
    public void onError(WebSocket socket, Exception ex) {
        Logger.e(TAG, ex);
    }
}
