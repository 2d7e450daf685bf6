/*
 * Yes-or-no reply with an optional message, where hasMessage is false for a null or empty message.
 */
package com.drarario.daily.api.model;

import java.io.Serializable;

public class BooleanResult implements Serializable {
    public boolean success;
    public String message;

    public boolean isSuccess() {
        return success;
    }

    public boolean hasMessage() {
        return message != null && message.length() > 0;
    }
}
