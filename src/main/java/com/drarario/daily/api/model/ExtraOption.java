/*
 * Count and timing settings held as one int and three longs. toString prints all four fields as
 * name=value pairs joined by commas.
 */
package com.drarario.daily.api.model;

import java.io.Serializable;

public class ExtraOption implements Serializable {
    public int maxCount;
    public long duration;
    public long intervalInited;
    public long intervalValid;

    @Override
    public String toString() {
        return "maxCount=" + maxCount + ", duration=" + duration + ", intervalInited=" + intervalInited + ", intervalValid=" + intervalValid;
    }
}
