package com.drarario.daily.models.entity;

/**
 * A reply the user just posted.
 */
public class UserReplyBean {

    private int ID;
    private String body;

    public int getID() {
        return ID;
    }

    public String getBody() {
        return body;
    }
}
