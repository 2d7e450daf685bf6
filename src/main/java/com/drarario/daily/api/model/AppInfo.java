package com.drarario.daily.api.model;

import java.io.Serializable;

/**
 * A released version of the app.
 */
public class AppInfo implements Serializable {
    public String version;
    public String description;
    public String url;
}
