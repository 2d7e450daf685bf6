/*
 * Typed ArrayList of Post, giving post lists a concrete class.
 */
package com.drarario.daily.api.model;

import java.util.ArrayList;

public class Posts extends ArrayList<Post> {
}
