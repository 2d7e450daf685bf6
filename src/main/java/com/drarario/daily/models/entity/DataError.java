package com.drarario.daily.models.entity;

/**
 * An error reply of the server: its status code and message.
 */
public class DataError {

    private int status_code;

    private String message;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }
}
