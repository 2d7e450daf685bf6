/*
 * Reply holding the list of titled material package sets.
 */
package com.drarario.daily.api.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MaterialPackageSetsResult implements Serializable {
    public ArrayList<MaterialPackageSet> packageSets;
}
