/*
 * Frame or paster material with package, offline and URL fields. isFrame and isPaster compare type
 * exactly, so a null or any other type answers false to both.
 */
package com.drarario.daily.api.model;

import java.io.Serializable;

public class Material implements Serializable {
    public long id;
    /** "frame" or "paster" */
    public String type;
    public String title;
    public String desc;
    public String date;
    public int del;
    public long frameSetId;
    public int frameType;
    public boolean isOffline;
    public String offlineUri;
    public String url;
    public String urlOrgin;

    public boolean isFrame() {
        return "frame".equals(type);
    }

    public boolean isPaster() {
        return "paster".equals(type);
    }
}
