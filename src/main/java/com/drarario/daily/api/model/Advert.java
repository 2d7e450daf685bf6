/*
 * Advert data, where isValid needs a non-empty image and a display time above zero.
 */
package com.drarario.daily.api.model;

import java.io.Serializable;

public class Advert implements Serializable {
    public String img;
    public String statisticsKey;
    /** seconds shown */
    public int time;

    public boolean isValid() {
        return img != null && img.length() > 0 && time > 0;
    }
}
