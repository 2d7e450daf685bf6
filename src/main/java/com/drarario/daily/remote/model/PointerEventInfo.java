package com.drarario.daily.remote.model;

import java.util.List;

/**
 * One MotionEvent as the box replays it: the raw action, its name, the pointer that caused it and
 * every pointer's properties and coordinates in index order.
 */
public class PointerEventInfo {
    public int action;
    public String actionType;
    public int actionIndex;
    public int pointerId;
    public int pointerCount;
    public List<PointerProperties> properties;
    public List<PointerCoords> coords;

    public boolean hasProperties() {
        return properties != null && !properties.isEmpty();
    }

    public boolean hasCoords() {
        return coords != null && !coords.isEmpty();
    }

    public static class PointerProperties {
        public int id;
        public int toolType;
    }

    public static class PointerCoords {
        public float orientation;
        public float pressure;
        public float size;
        public float toolMajor;
        public float toolMinor;
        public float touchMajor;
        public float touchMinor;
        public float x;
        public float y;
    }
}
