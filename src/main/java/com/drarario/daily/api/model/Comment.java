/*
 * One comment, with its id, the author's user id and name, and its text.
 */
package com.drarario.daily.api.model;

import java.io.Serializable;

public class Comment implements Serializable {
    public long id;
    public long userId;
    public String authorName;
    public String text;
}
