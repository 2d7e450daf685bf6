/*
 * Keeps the favourite post ids in step with the copy that AppConfig persists, and tells registered
 * listeners about each add and remove. Every add or remove first reloads the list from AppConfig,
 * edits it, and writes the whole list back with saveFavoriteIds. Only then does it call the
 * listeners, so a listener that reads AppConfig sees the new state. The public favoriteIds field
 * holds the list from the last load, and it starts empty until one of those calls runs. One
 * instance is shared through getInstance.
 */
package com.drarario.daily.logic.cache2;

import com.drarario.daily.config.AppConfig;

import java.util.ArrayList;

/**
 * 个人收藏ID存储器
 */
public class FavoriteStore {

    public static interface FavoriteListener {

        void onFavoriteAdded(long pid);

        void onFavoriteRemoved(long pid);

    }

    public static class EmptyFavoriteListener implements FavoriteListener {

        @Override
        public void onFavoriteAdded(long pid) {

        }

        @Override
        public void onFavoriteRemoved(long pid) {

        }

    }

    private static FavoriteStore instance = null;

    public static FavoriteStore getInstance() {
        if (instance == null) {
            synchronized (FavoriteStore.class) {
                if (instance == null) {
                    instance = new FavoriteStore();
                }
            }
        }
        return instance;
    }

    /** Id */
    public ArrayList<Long> favoriteIds = new ArrayList<Long>();

    private ArrayList<FavoriteListener> listeners = new ArrayList<FavoriteListener>();

    private FavoriteStore() {
        favoriteIds = new ArrayList<Long>();
    }

    /**
     * Newest ids go to the front: with stored ids [7, 3], adding 5 saves [5, 7, 3], while adding 3
     * saves [7, 3] unchanged. The list is saved and onFavoriteAdded fires in both cases, so a
     * duplicate add still notifies.
     */
    public void addFavorite(Long pid){
        favoriteIds = AppConfig.getInstance().getFavoriteIds();
        if (favoriteIds == null){
            favoriteIds = new ArrayList<Long>();
        }
        boolean isExist = false; //检查元素是否已经存在
        if (favoriteIds != null && favoriteIds.size()>0){
            for (int i = 0; i < favoriteIds.size(); i++) {
                // The == test matches two null references or the same boxed object; equals matches
                // distinct Long objects holding the same value.
                if (pid == favoriteIds.get(i) || (pid != null && pid.equals(favoriteIds.get(i)))){
                    isExist = true;
                }
            }
        }
        if (!isExist){
            favoriteIds.add(0,pid);
        }
        AppConfig.getInstance().saveFavoriteIds(favoriteIds);
        if (listeners != null) {
            for (FavoriteListener listener : listeners) {
                listener.onFavoriteAdded(pid);
            }
        }
    }

    /**
     * Only the first matching id is removed. If the id is absent or the stored list is empty, the
     * list is saved as loaded and listeners still hear onFavoriteRemoved.
     */
    public void removeFavorite(Long pid){
        favoriteIds = AppConfig.getInstance().getFavoriteIds();
        int deletePos = -1;
        if (favoriteIds != null && favoriteIds.size()>0){
            for (int i = 0; i < favoriteIds.size(); i++) {
                if (pid.equals(favoriteIds.get(i))){
                    deletePos = i;
                    break;
                }
            }
            //移除元素
            if (deletePos != -1){
                favoriteIds.remove(deletePos);
            }
        }
        AppConfig.getInstance().saveFavoriteIds(favoriteIds);
        if (listeners != null) {
            for (FavoriteListener listener : listeners) {
                listener.onFavoriteRemoved(pid);
            }
        }
    }

    /**
     * Null listeners and listeners already present by equals are skipped, so each one hears an
     * event once.
     */
    public void addListener(FavoriteListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(FavoriteListener listener) {
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }
}
