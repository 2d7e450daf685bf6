/*
 * Topic with id, name, cover and reason text, plus a focused flag that isFocused reads.
 */
package com.drarario.daily.api.model;

import java.io.Serializable;

public class Topic implements Serializable {
    public long id;
    public String name;
    public String cover;
    public String reason;
    public boolean focused;

    public boolean isFocused() {
        return focused;
    }
}
