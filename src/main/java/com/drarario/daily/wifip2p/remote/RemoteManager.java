package com.drarario.daily.wifip2p.remote;

import android.os.Build;

import com.drarario.daily.remote.model.RemoteCommand;
import com.drarario.daily.util.CommandSerializer;

/**
 * The remote-control screen's commands: each goes to the connected box in the common envelope
 * (platform "ANDROID", a header with the box's address and this phone's model). A listener, when
 * given, hears what the box answers.
 */
public class RemoteManager {
    private static RemoteManager instance;

    private RemoteManager() {
    }

    public static synchronized RemoteManager getInstance() {
        if (instance == null) {
            instance = new RemoteManager();
        }
        return instance;
    }

    public void sendMirrorVertical(RemoteCommandListener listener) {
        send("remote_command_action_mirrom_vertical", listener);
    }

    public void sendMirrorHorizontal(RemoteCommandListener listener) {
        send("remote_command_action_mirrom_horizontal", listener);
    }

    public void sendReset(RemoteCommandListener listener) {
        send("remote_command_action_reset", listener);
    }

    private void send(String action, RemoteCommandListener listener) {
        RemoteConnectionManager connectionManager = RemoteConnectionManager.getInstance();
        if (listener != null) {
            connectionManager.setCommandListener(listener);
        }
        RemoteCommand.CommandHeader header = new RemoteCommand.CommandHeader();
        header.remoteAddress = connectionManager.getRemoteAddress();
        header.model = Build.MODEL;
        RemoteCommand command = new RemoteCommand();
        command.header = header;
        command.action = action;
        command.platform = "ANDROID";
        connectionManager.send(CommandSerializer.getInstance().toJson(command));
    }
}
