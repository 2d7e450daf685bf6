/*
 * Material subtype that adds no fields or methods of its own.
 */
package com.drarario.daily.api.model;

public class Frame extends Material {
}
