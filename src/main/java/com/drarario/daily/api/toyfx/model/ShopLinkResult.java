/*
 * A reply that wraps one string link under data; the link is null when the reply omits it.
 */
package com.drarario.daily.api.toyfx.model;

import java.io.Serializable;

public class ShopLinkResult implements Serializable {
    public Data data;

    public static class Data implements Serializable {
        /** where the box is bought */
        public String link;
    }
}
