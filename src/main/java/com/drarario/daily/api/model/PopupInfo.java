package com.drarario.daily.api.model;

import java.io.Serializable;

/**
 * What a server error reply asks the app to show.
 */
public class PopupInfo implements Serializable {
    public String content;
    public boolean show;

    public boolean shouldShow() {
        return show && content != null && content.length() > 0;
    }
}
