/*
 * Callback that receives each RemoteState that RemoteConnectionManager stores as the last received
 * command.
 */
package com.drarario.daily.wifip2p.remote;

import com.drarario.daily.remotecontrol.model.RemoteState;

public interface RemoteCommandListener {
    void onCommand(RemoteState command);
}
