/*
 * Reply wrapping one Topic object in its topic field.
 */
package com.drarario.daily.api.model;

import java.io.Serializable;

public class TopicResult implements Serializable {
    public Topic topic;
}
