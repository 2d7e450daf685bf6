/*
 * Typed ArrayList of Transform feed items, each holding a post or an insert.
 */
package com.drarario.daily.api.model;

import java.util.ArrayList;

public class Transforms extends ArrayList<Transform> {
}
