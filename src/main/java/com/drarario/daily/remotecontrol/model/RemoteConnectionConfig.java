package com.drarario.daily.remotecontrol.model;

/**
 * The connection settings the box reports; the manager only stores it.
 */
public class RemoteConnectionConfig {
}
