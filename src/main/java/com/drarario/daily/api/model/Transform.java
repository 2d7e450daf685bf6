package com.drarario.daily.api.model;

import java.io.Serializable;

/**
 * One feed item: a post, or something inserted between posts.
 */
public class Transform implements Serializable {
    public Post post;
    public InsertTransform insertTransform;
}
