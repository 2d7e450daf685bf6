/*
 * Material subtype with no fields or methods beyond those of Material.
 */
package com.drarario.daily.api.model;

public class Paster extends Material {
}
