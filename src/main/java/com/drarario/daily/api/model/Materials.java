/*
 * Typed ArrayList of Material entries with no added behaviour.
 */
package com.drarario.daily.api.model;

import java.util.ArrayList;

public class Materials extends ArrayList<Material> {
}
