package com.drarario.daily.models.entity;

/**
 * A comment the user just posted.
 */
public class UserCommentBean {

    private int ID;
    private String body;

    public int getID() {
        return ID;
    }

    public String getBody() {
        return body;
    }
}
