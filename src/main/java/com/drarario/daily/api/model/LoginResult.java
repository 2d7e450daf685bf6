/*
 * Login reply whose nested data object carries the session token string.
 */
package com.drarario.daily.api.model;

import java.io.Serializable;

public class LoginResult implements Serializable {
    public Data data;

    public static class Data implements Serializable {
        /** the session token */
        public String token;
    }
}
