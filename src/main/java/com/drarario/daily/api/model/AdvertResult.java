/*
 * Reply that wraps one Advert object in its advert field.
 */
package com.drarario.daily.api.model;

import java.io.Serializable;

public class AdvertResult implements Serializable {
    public Advert advert;
}
