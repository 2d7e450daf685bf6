/*
 * Reply wrapping a PostMetas list in its postMetas field.
 */
package com.drarario.daily.api.model;

import java.io.Serializable;

public class PostMetasResult implements Serializable {
    public PostMetas postMetas;
}
