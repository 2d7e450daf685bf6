/*
 * Reply wrapping a Materials list in its materials field.
 */
package com.drarario.daily.api.model;

import java.io.Serializable;

public class MaterialsResult implements Serializable {
    public Materials materials;
}
