/*
 * Reply wrapping one AppInfo that describes a released app version.
 */
package com.drarario.daily.api.model;

import java.io.Serializable;

public class AppResult implements Serializable {
    public AppInfo app;
}
