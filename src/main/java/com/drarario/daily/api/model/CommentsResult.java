/*
 * Comments reply whose list sits one level down, under data.comments.
 */
package com.drarario.daily.api.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentsResult implements Serializable {
    public Data data;

    public static class Data implements Serializable {
        public ArrayList<Comment> comments;
    }
}
