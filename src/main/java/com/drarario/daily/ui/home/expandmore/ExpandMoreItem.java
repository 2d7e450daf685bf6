package com.drarario.daily.ui.home.expandmore;

import com.drarario.daily.api.model.Tag;

import java.io.Serializable;

/**
 * An entry of the expanding panel: a tag, shown by its name.
 */
public class ExpandMoreItem implements Serializable {

    public Tag tag;

    public ExpandMoreItem(Tag tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return tag == null || tag.tagName == null ? "" : tag.tagName;
    }
}
