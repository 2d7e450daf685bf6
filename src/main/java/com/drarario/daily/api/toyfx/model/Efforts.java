/*
 * An ArrayList of Effort items, serializable through ArrayList.
 */
package com.drarario.daily.api.toyfx.model;

import java.util.ArrayList;

public class Efforts extends ArrayList<Effort> {
}
