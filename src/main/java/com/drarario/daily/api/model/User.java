/*
 * User profile with counters, experience and a follow flag. level is a boxed Integer, so it can be
 * null, unlike the int fields exp and rexp.
 */
package com.drarario.daily.api.model;

import java.io.Serializable;

public class User implements Serializable {
    public long id;
    public String displayName;
    public String avatar;
    public int fansCnt;
    public String registered;
    public Integer level;
    public int exp;
    public int rexp;
    /** the session token, set on the current user */
    public String token;
    public boolean followed;

    public boolean isFollowed() {
        return followed;
    }
}
