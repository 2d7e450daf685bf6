/*
 * Reply wrapping a Users list in its users field.
 */
package com.drarario.daily.api.model;

import java.io.Serializable;

public class UsersResult implements Serializable {
    public Users users;
}
