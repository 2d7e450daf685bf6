/*
 * Reply whose nested Token object holds the token string in its value field.
 */
package com.drarario.daily.api.model;

import java.io.Serializable;

public class QiniuTokenResult implements Serializable {
    public Token token;

    public static class Token implements Serializable {
        public String value;
    }
}
