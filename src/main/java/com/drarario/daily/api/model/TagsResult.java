/*
 * Reply wrapping a Tags list in its tags field.
 */
package com.drarario.daily.api.model;

import java.io.Serializable;

public class TagsResult implements Serializable {
    public Tags tags;
}
