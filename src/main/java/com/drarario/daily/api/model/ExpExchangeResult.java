/*
 * Experience reply in which level is a boxed Integer, so it can be null, unlike the int fields exp
 * and rexp.
 */
package com.drarario.daily.api.model;

import java.io.Serializable;

public class ExpExchangeResult implements Serializable {
    public ExpExchange expExchange;

    public static class ExpExchange implements Serializable {
        public Integer level;
        public int exp;
        public int rexp;
    }
}
