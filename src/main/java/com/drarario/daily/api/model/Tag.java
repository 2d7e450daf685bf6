/*
 * Tag with a cover and nested child tags. type is compared exactly with "list" and "grid", so any
 * other value matches neither check.
 */
package com.drarario.daily.api.model;

import java.io.Serializable;

public class Tag implements Serializable {
    public long tagId;
    public String tagName;
    public String cover;
    /** "list" or "grid" */
    public String type;
    public Tags tags;

    public boolean isListType() {
        return "list".equals(type);
    }

    public boolean isGridType() {
        return "grid".equals(type);
    }
}
