package com.drarario.daily.remotecontrol.model;

/**
 * The last frame the box sent, read from its JSON text.
 */
public class RemoteState {
    public String action;
}
