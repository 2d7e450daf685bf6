/*
 * Feed insert that carries a Topics list beside its inherited type string.
 */
package com.drarario.daily.api.model;

public class InsertRecommendTopic extends InsertTransform {
    public Topics topics;
}
