/*
 * Wraps a feed reply's efforts with a mode string, read through three checks that never throw when
 * data is missing.
 */
package com.drarario.daily.api.toyfx.model;

import java.io.Serializable;

public class EffortsResult implements Serializable {
    public Data data;

    public static class Data implements Serializable {
        public Efforts efforts;
        /** "refresh", "prepend" or "append" */
        public String mode;
    }

    public boolean isRefresh() {
        // Comparing from the literal keeps a null mode false, so a reply without a mode matches
        // none of the three.
        return data != null && "refresh".equals(data.mode);
    }

    public boolean isPrepend() {
        return data != null && "prepend".equals(data.mode);
    }

    public boolean isAppend() {
        return data != null && "append".equals(data.mode);
    }
}
