/*
 * Titled group of material packages, each package a Material entry.
 */
package com.drarario.daily.api.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MaterialPackageSet implements Serializable {
    public String title;
    public ArrayList<Material> packages;
}
