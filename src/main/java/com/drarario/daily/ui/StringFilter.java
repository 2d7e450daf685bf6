/*
 * Single-method test that decides whether a given string is accepted.
 */
package com.drarario.daily.ui;

public interface StringFilter {
    boolean accept(String str);
}
