/*
 * Serializable activity record holding only a numeric id and a title.
 */
package com.drarario.daily.api.model;

import java.io.Serializable;

public class Active implements Serializable {
    public long id;
    public String title;
}
