/*
 * Reply wrapping one User object in its user field.
 */
package com.drarario.daily.api.model;

import java.io.Serializable;

public class UserResult implements Serializable {
    public User user;
}
