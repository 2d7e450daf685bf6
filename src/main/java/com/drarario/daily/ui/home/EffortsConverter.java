package com.drarario.daily.ui.home;

import com.drarario.daily.api.toyfx.model.Effort;
import com.drarario.daily.api.toyfx.model.EffortsResult;
import com.drarario.daily.api.toyfx.model.TransformEffort;
import com.drarario.daily.api.toyfx.model.TransformEfforts;

/**
 * Turns the efforts of a result into the list items the effort lists show, one item an effort.
 */
public class EffortsConverter {

    /** type: only the efforts of that type are kept; null or empty keeps all. */
    public static TransformEfforts convert(EffortsResult result, String type) {
        TransformEfforts items = new TransformEfforts();
        if (result != null && result.data != null && result.data.efforts != null) {
            for (Effort effort : result.data.efforts) {
                if (type == null || type.length() == 0 || type.equals(effort.type)) {
                    TransformEffort item = new TransformEffort();
                    item.effort = effort;
                    items.add(item);
                }
            }
        }
        return items;
    }
}
