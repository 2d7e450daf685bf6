/*
 * Typed ArrayList of Tag, and each Tag nests another Tags list.
 */
package com.drarario.daily.api.model;

import java.util.ArrayList;

public class Tags extends ArrayList<Tag> {
}
