/*
 * Typed ArrayList of User entries with no added behaviour.
 */
package com.drarario.daily.api.model;

import java.util.ArrayList;

public class Users extends ArrayList<User> {
}
