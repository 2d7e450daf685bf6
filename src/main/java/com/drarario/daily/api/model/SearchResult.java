/*
 * Search reply whose getItems returns a new empty Posts when search is null, rather than null.
 */
package com.drarario.daily.api.model;

import java.io.Serializable;

public class SearchResult implements Serializable {
    public Posts search;

    public Posts getItems() {
        return search == null ? new Posts() : search;
    }
}
