/*
 * Reply wrapping one Option object in its option field.
 */
package com.drarario.daily.api.model;

import java.io.Serializable;

public class OptionResult implements Serializable {
    public Option option;
}
