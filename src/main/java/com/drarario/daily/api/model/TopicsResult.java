/*
 * Reply wrapping a Topics list in its topics field.
 */
package com.drarario.daily.api.model;

import java.io.Serializable;

public class TopicsResult implements Serializable {
    public Topics topics;
}
