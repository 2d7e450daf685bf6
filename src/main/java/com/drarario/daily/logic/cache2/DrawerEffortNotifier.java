/*
 * Keeps one shared registry with two separate listener lists, one for Effort changes and one for
 * drawer-menu changes. Callers get the registry through getInstance and register with the add
 * methods. Code that changes an Effort or a drawer menu then calls the matching notify method,
 * which calls each registered listener of that kind in registration order on the caller's thread.
 * An effort listener never hears drawer changes, and a drawer listener never hears effort changes.
 * The Empty classes implement each callback as a no-op, so a subclass overrides only what it
 * needs.
 */
package com.drarario.daily.logic.cache2;

import com.drarario.daily.api.toyfx.model.Effort;
import com.drarario.daily.models.entity.TFXDrawerMenu;

import java.util.ArrayList;

/**
 * DrawerEffortNotifier
 * <p/>
 * <pre>
 * 抽屉特效改变
 * </pre>
 */
public class DrawerEffortNotifier {

    /** singleton */
    private static DrawerEffortNotifier instance = null;

    /**
     * Creates the instance on the first call; the second null check inside the lock stops a thread
     * that waited on the lock from building another instance.
     */
    public static DrawerEffortNotifier getInstance() {
        if (instance == null) {
            synchronized (DrawerEffortNotifier.class) {
                if (instance == null) {
                    instance = new DrawerEffortNotifier();
                }
            }
        }
        return instance;
    }

    public static interface EffortListener {

        void onEffortChanged(Effort effort);
    }

    public static class EmptyEffortListener implements EffortListener {

        @Override
        public void onEffortChanged(Effort effort) {

        }
    }

    public static interface DrawerMenuListener {

        void onDrawerMenuChanged(TFXDrawerMenu.DataBean drawerMenu);
    }

    public static class EmptyDrawerListener implements DrawerMenuListener {

        @Override
        public void onDrawerMenuChanged(TFXDrawerMenu.DataBean drawerMenu) {

        }
    }

    /**
     * Plain ArrayLists with no locking; notify loops iterate them directly, so a listener must not
     * add or remove listeners from inside a callback, or the loop throws
     * ConcurrentModificationException.
     */
    private ArrayList<EffortListener> effortListeners = new ArrayList<EffortListener>();
    private ArrayList<DrawerMenuListener> drawerListeners = new ArrayList<DrawerMenuListener>();

    private DrawerEffortNotifier() {

    }

    /**
     * Each effort listener receives the same Effort reference it was given, null included.
     */
    public void notifyEffortChanged(Effort effort) {
        if (effortListeners != null) {
            for (EffortListener listener : effortListeners) {
                listener.onEffortChanged(effort);
            }
        }
    }

    public void notifyDrawerMenuChanged(TFXDrawerMenu.DataBean drawerMenu) {
        if (effortListeners != null) {
            for (DrawerMenuListener listener : drawerListeners) {
                listener.onDrawerMenuChanged(drawerMenu);
            }
        }
    }

    /**
     * Null listeners and listeners already present by equals are ignored, so a listener is called
     * at most once per notify.
     */
    public void addEffortListener(EffortListener listener) {
        if (listener != null && !effortListeners.contains(listener)) {
            effortListeners.add(listener);
        }
    }

    public void addDrawerListener(DrawerMenuListener listener) {
        if (listener != null && !drawerListeners.contains(listener)) {
            drawerListeners.add(listener);
        }
    }

    /**
     * Removing a null or unregistered listener does nothing.
     */
    public void removeEffortListener(EffortListener listener) {
        if (listener != null && effortListeners.contains(listener)) {
            effortListeners.remove(listener);
        }
    }

    public void removeDrawerListener(DrawerMenuListener listener) {
        if (listener != null && drawerListeners.contains(listener)) {
            drawerListeners.remove(listener);
        }
    }
}
