package com.drarario.daily.logic.tag;

import java.util.ArrayList;

/**
 * Keeps the listeners of the user's own (CR) tags: a list of a CR tag registers while its view
 * exists to hear of new or changed efforts and of the tag's read state.
 */
public class CrTagManager {

    /** The CR tag events; each does nothing unless overridden. */
    public static class CrTagListener {

        public void onUpdateEffortResponse(int effortId) {
        }

        public void onCreateEffortResponse() {
        }

        public void onCrTagGetSuccessed(String tagId, long newFlag) {
        }

        public void onCrTagGetFailed(String tagId, String status) {
        }

        public void onCrTagHasReadSuccessed(String tagId, boolean hasread) {
        }

        public void onCrTagHasReadFailed(String tagId, boolean hasread) {
        }
    }

    private static CrTagManager instance;

    private final ArrayList<CrTagListener> listeners = new ArrayList<CrTagListener>();

    public static synchronized CrTagManager getInstance() {
        if (instance == null) {
            instance = new CrTagManager();
        }
        return instance;
    }

    /** A null or already registered listener is ignored. */
    public void addListener(CrTagListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(CrTagListener listener) {
        listeners.remove(listener);
    }
}
