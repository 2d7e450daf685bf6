/*
 * Reply wrapping one Post object in its post field.
 */
package com.drarario.daily.api.model;

import java.io.Serializable;

public class PostResult implements Serializable {
    public Post post;
}
