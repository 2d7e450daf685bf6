/*
 * Package detail reply. data pairs the package's own Material with extras, which list its Frame
 * and Paster items. Both of those types are Material subtypes.
 */
package com.drarario.daily.api.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MaterialPackageDetailResult implements Serializable {
    public Data data;

    public static class Data implements Serializable {
        public Material material;
        public Extras extras;
    }

    public static class Extras implements Serializable {
        public ArrayList<Frame> frames;
        public ArrayList<Paster> pasters;
    }
}
