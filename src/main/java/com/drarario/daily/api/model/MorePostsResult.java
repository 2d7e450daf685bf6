/*
 * Reply wrapping a Posts list in its posts field.
 */
package com.drarario.daily.api.model;

import java.io.Serializable;

public class MorePostsResult implements Serializable {
    public Posts posts;
}
