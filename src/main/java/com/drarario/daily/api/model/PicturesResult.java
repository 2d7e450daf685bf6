/*
 * Reply holding picture entries as a plain list of strings.
 */
package com.drarario.daily.api.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PicturesResult implements Serializable {
    public ArrayList<String> pictures;
}
