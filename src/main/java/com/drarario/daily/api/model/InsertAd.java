/*
 * Feed insert that carries one InsertAdvertisement beside its inherited type string.
 */
package com.drarario.daily.api.model;

public class InsertAd extends InsertTransform {
    public InsertAdvertisement advertisement;
}
