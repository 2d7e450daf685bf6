package com.drarario.daily.remotecontrol;

/**
 * Where and how to reach the box: the client dials ws://host:port. type and password describe the
 * credentials the caller connects with.
 */
public class ConnectParams {
    public String type;
    public String host;
    public String password;
    public int port;
}
