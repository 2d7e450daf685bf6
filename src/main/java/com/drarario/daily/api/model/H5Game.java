/*
 * Game entry with a numeric id, a title and a URL.
 */
package com.drarario.daily.api.model;

import java.io.Serializable;

public class H5Game implements Serializable {
    public long id;
    public String title;
    public String url;
}
