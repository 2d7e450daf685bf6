/*
 * Reply wrapping an H5Games list in its h5Games field.
 */
package com.drarario.daily.api.model;

import java.io.Serializable;

public class H5GamesResult implements Serializable {
    public H5Games h5Games;
}
