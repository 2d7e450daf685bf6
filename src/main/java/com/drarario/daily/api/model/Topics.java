/*
 * Typed ArrayList of Topic entries with no added behaviour.
 */
package com.drarario.daily.api.model;

import java.util.ArrayList;

public class Topics extends ArrayList<Topic> {
}
