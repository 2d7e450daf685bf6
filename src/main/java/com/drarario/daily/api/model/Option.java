/*
 * App options, where createPostLevel starts at 10 unless the reply sets it.
 */
package com.drarario.daily.api.model;

import java.io.Serializable;

public class Option implements Serializable {
    public int createPostLevel = 10;
    public ExtraOption extraOption;
}
