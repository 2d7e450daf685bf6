/*
 * A serializable wrapper that holds one Effort under the field effort.
 */
package com.drarario.daily.api.toyfx.model;

import java.io.Serializable;

public class TransformEffort implements Serializable {
    public Effort effort;
}
