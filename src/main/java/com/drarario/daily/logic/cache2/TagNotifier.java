/*
 * Shares one registry of tag listeners across the app. Code that changes a tag calls
 * notifyTagChanged, and each registered listener then hears the tag string, in registration order,
 * on the caller's thread. EmptyTagListener is a no-op base for listeners.
 */
package com.drarario.daily.logic.cache2;

import java.util.ArrayList;

/**
 * TagNotifier
 */
public class TagNotifier {

    public static interface TagListener {

        void onTagChanged(String tag);

    }

    public static class EmptyTagListener implements TagListener {

        @Override
        public void onTagChanged(String tag) {

        }
    }

    /** singleton */
    private static TagNotifier instance = null;
    /**
     * Creates the instance on the first call; the inner null check stops a thread that waited on
     * the lock from creating a second one.
     */
    public static TagNotifier getInstance() {
        if (instance == null) {
            synchronized (TagNotifier.class) {
                if (instance == null) {
                    instance = new TagNotifier();
                }
            }
        }
        return instance;
    }

    /**
     * Iterated directly by notifyTagChanged, so listeners must not register or unregister from
     * inside onTagChanged.
     */
    private ArrayList<TagListener> listeners = new ArrayList<TagListener>();

    private TagNotifier() {
    }

    public void notifyTagChanged(String tag) {
        if (listeners != null){
            for (TagListener listener : listeners){
                listener.onTagChanged(tag);
            }
        }
    }

    /**
     * Null listeners and listeners already present by equals are ignored.
     */
    public void addListener(TagListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(TagListener listener) {
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }
}
