package com.drarario.daily.ui.photopicker.model;

import java.io.Serializable;

/**
 * A photo of the picker: its path (a local file or an image url) and whether it is chosen.
 */
public class PhotoModel implements Serializable {

    private String path;
    private boolean checked;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
