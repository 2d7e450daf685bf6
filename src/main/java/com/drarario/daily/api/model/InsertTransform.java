/*
 * Base of the feed inserts, where type selects the kind. Each is-check compares type exactly with
 * a literal, so a null or unknown type makes all three checks false.
 */
package com.drarario.daily.api.model;

import java.io.Serializable;

public class InsertTransform implements Serializable {
    /** "article", "images" or "recommend_topic" */
    public String type;

    public boolean isArticle() {
        return "article".equals(type);
    }

    public boolean isImages() {
        return "images".equals(type);
    }

    public boolean isRecommendTopic() {
        return "recommend_topic".equals(type);
    }
}
