/*
 * Keeps tag feed lists in memory under a string ukey and hands them to OfflineStore for saving and
 * reloading. A caller puts a list under a key, then calls the matching store method, which reads
 * it back from the map and saves a copy. The restore methods read straight from OfflineStore and
 * never touch the maps. Transforms take a separate path: they wait in their own map until
 * persistOfflineTagPostsToCache writes them all in one batch and empties that map. Tag bar data
 * and red-dot data go straight to OfflineStore.
 */
package com.drarario.daily.logic.cache;

import android.content.Context;

import com.drarario.daily.AppContextProvider;
import com.drarario.daily.Navigator;
import com.drarario.daily.api.model.Posts;
import com.drarario.daily.api.model.Tag;
import com.drarario.daily.api.model.TagRedots;
import com.drarario.daily.api.model.Tags;
import com.drarario.daily.api.model.Transforms;
import com.drarario.daily.api.toyfx.model.Efforts;
import com.drarario.daily.api.toyfx.model.TransformEfforts;
import com.drarario.daily.store.OfflineStore;
import com.drarario.daily.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 本地离线缓存管理
 */
public class OfflineTagCache {

	/**
	 * Singleton holding three in-memory maps keyed by ukey, each guarded by its own lock, plus
	 * pass-through calls to OfflineStore.
	 */
	private final static String TAG = OfflineTagCache.class.getSimpleName();

	/**
	 * Receives a success flag. clearOfflineTagPostsInMemory passes true to its own listener, and
	 * notifyClearResult sends a result to every registered listener.
	 */
	public interface ClearListener {
		/**
		 * 缓存清除结果回调
		 */
		public void onClearResult(boolean result);
	}

	private static OfflineTagCache instance = null;

	/**
	 * Double-checked creation, so only the first caller pays for the lock. The constructor runs
	 * once and takes the application context from AppContextProvider at that moment.
	 */
	public static OfflineTagCache getInstance() {
		if (null == instance) {
			synchronized (OfflineTagCache.class) {
				if (null == instance) {
					instance = new OfflineTagCache();
				}
			}
		}
		return instance;
	}

	/**
	 * 保存离线标签精选inspirations<内容是整理后的>
	 */
	private Map<String, TransformEfforts> transformEffortsCache;

	/**
	 * 保存离线标签精选efforts <内容是原始的>
	 */
	private Map<String, Efforts> effortsCache;

	/**
	 * The post feeds (transforms) kept in memory until persistOfflineTagPostsToCache writes them.
	 */
	private Map<String, Transforms> transformsCache;

	/**
	 * 删除监听
	 */
	private ArrayList<ClearListener> clearListeners;

	private Context context;

	/**
	 * The three maps and the listener list are created here and are not reassigned anywhere in
	 * this class.
	 */
	private OfflineTagCache() {

		transformEffortsCache = new HashMap<String, TransformEfforts>();
		effortsCache = new HashMap<String, Efforts>();
		transformsCache = new HashMap<String, Transforms>();
		
		clearListeners = new ArrayList<OfflineTagCache.ClearListener>();
		
		context = AppContextProvider.getContext();
		
		init();
	}

	private void init() {

	}

	/**
	 * Returns this so that a store call can be chained, as initDefaultTags does. A null list is
	 * ignored, and a non-null list replaces whatever the key held before.
	 */
	public OfflineTagCache putTransformEfforts(String ukey, TransformEfforts efforts) {

		Logger.debug(TAG, "putIntoMemory, ukey = " + ukey);

		if (null != transformEffortsCache && null != efforts) {
			synchronized (transformEffortsCache) {
				// Puts a placeholder for a new key only so that the "Before" log line has a list
				// to call size() on; without it, get(ukey) would return null and throw. The
				// placeholder is overwritten at once.
				if (!transformEffortsCache.containsKey(ukey)) {
					transformEffortsCache.put(ukey, new TransformEfforts());
				}
				Logger.debug(TAG, "Before: -> , size -> " + transformEffortsCache.get(ukey).size());
				transformEffortsCache.put(ukey, efforts);
				Logger.debug(TAG, "After: -> , size -> " + transformEffortsCache.get(ukey).size());
			}
		}

		return this;
	}

	/**
	 * Returns null when the key has never been put or has been removed.
	 */
	public TransformEfforts getTransformEfforts(String ukey) {

		Logger.debug(TAG, "getFromMemory, ukey = " + ukey);

		TransformEfforts effort = null;

		if (null != transformEffortsCache && transformEffortsCache.containsKey(ukey)) {
			synchronized (transformEffortsCache) {
				effort = transformEffortsCache.get(ukey);
			}
		}

		return effort;
	}

	/**
	 * Same contract as putTransformEfforts, but for the raw efforts map: a null list is ignored,
	 * the new list replaces the old one, and this is returned for chaining.
	 */
	public OfflineTagCache putEfforts(String ukey, Efforts efforts) {

		Logger.debug(TAG, "putIntoMemory, ukey = " + ukey);

		if (null != effortsCache && null != efforts) {
			synchronized (effortsCache) {
				if (!effortsCache.containsKey(ukey)) {
					effortsCache.put(ukey, new Efforts());
				}
				Logger.debug(TAG, "Before: -> , size -> " + effortsCache.get(ukey).size());
				effortsCache.put(ukey, efforts);
				Logger.debug(TAG, "After: -> , size -> " + effortsCache.get(ukey).size());
			}
		}

		return this;
	}

	/**
	 * A null list is ignored; the list is kept in memory until persistOfflineTagPostsToCache.
	 */
	public OfflineTagCache putTransforms(String ukey, Transforms transforms) {
		if (null != transforms) {
			synchronized (transformsCache) {
				transformsCache.put(ukey, transforms);
			}
		}
		return this;
	}

	/**
	 * Returns null when the raw efforts map holds nothing for the key.
	 */
	public Efforts getEfforts(String ukey) {

		Logger.debug(TAG, "getFromMemory, ukey = " + ukey);

		Efforts effort = null;

		if (null != effortsCache && effortsCache.containsKey(ukey)) {
			synchronized (effortsCache) {
				effort = effortsCache.get(ukey);
			}
		}

		return effort;
	}
	
	/**
	 * Only the transformEfforts map is touched; entries for the same key in the efforts and
	 * transforms maps stay in place.
	 */
	public void removeFromMemory(String ukey) {

		Logger.debug(TAG, "removeFromMemory, ukey = "+ ukey);

		if (null != transformEffortsCache && transformEffortsCache.containsKey(ukey)) {
			synchronized (transformEffortsCache) {
				transformEffortsCache.remove(ukey);
			}
		}

	}


	/**
	 * Resets the two built-in tags (ids -1000 under "HOME" and -1001 under "VIDEO") to an empty
	 * in-memory list, then saves that empty list, so the offline copy under each key is emptied as
	 * well.
	 */
	public void initDefaultTags() {
		Tag primecontentTag = new Tag();
		primecontentTag.tagId = -1000L;
		String primecontentkey = Navigator.buildTagKey("HOME", primecontentTag, primecontentTag);
		removeFromMemory(primecontentkey);
		putTransformEfforts(primecontentkey, new TransformEfforts()).storeTransformEffortsOffline(primecontentkey);
		
		Tag videoTag = new Tag();
		videoTag.tagId = -1001L;
		String videokey = Navigator.buildTagKey("VIDEO", videoTag, videoTag);
		removeFromMemory(videokey);
		storeTransformEffortsOffline(videokey);
		putTransformEfforts(videokey, new TransformEfforts()).storeTransformEffortsOffline(videokey);
	}

	/**
	 * Saves a fresh copy rather than the map's own list, so later changes in memory do not reach
	 * the saved object. An absent key saves nothing and only logs.
	 */
	public void storeTransformEffortsOffline(String ukey) {

		Logger.debug(TAG, "storeOfflineTagPosts Begin, ukey = " + ukey);

		TransformEfforts localCache = getTransformEfforts(ukey);
		if (null != localCache) {

			TransformEfforts finalCache = new TransformEfforts();
			// Lists of 200 or more are cut to a leading prefix with subList before saving. Shorter
			// lists are copied whole; a 50-item list, for example, saves all 50.
			if (localCache.size() >= 200) {
				finalCache.addAll(localCache.subList(0, 200 - 1));
			} else {
				finalCache.addAll(localCache);
			}

			OfflineStore.getInstance().saveTransformEfforts(ukey, finalCache);
		}

		Logger.debug(TAG, "storeOfflineTagPosts End, ukey = " + ukey);
	}
	
	/**
	 * Mirrors storeTransformEffortsOffline for the raw efforts map: it copies the list, applies
	 * the same size cut, and saves through saveEfforts.
	 */
	public void storeEffortsOffline(String ukey) {

		Logger.debug(TAG, "storeOfflineTagPosts Begin, ukey = " + ukey);

		Efforts localCache = getEfforts(ukey);
		if (null != localCache) {

			Efforts finalCache = new Efforts();
			if (localCache.size() >= 200) {
				finalCache.addAll(localCache.subList(0, 200 - 1));
			} else {
				finalCache.addAll(localCache);
			}

			OfflineStore.getInstance().saveEfforts(ukey, finalCache);
		}

		Logger.debug(TAG, "storeOfflineTagPosts End, ukey = " + ukey);
	}

	/**
	 * Reads from disk only. Transforms still waiting in transformsCache are not returned until
	 * persistOfflineTagPostsToCache has written them.
	 */
	public Transforms restoreTransformsOffline(String ukey) {
		Logger.debug(TAG, "restoreOfflineTagPosts, ukey = " + ukey);
		return OfflineStore.getInstance().loadTransforms(ukey);
	}

	public TransformEfforts restoreTransformEffortsOffline(String ukey) {
		Logger.debug(TAG, "restoreOfflineTagPosts, ukey = " + ukey);
		return OfflineStore.getInstance().loadTransformEfforts(ukey);
	}
	
	public Efforts restoreEffortsOffline(String ukey) {
		Logger.debug(TAG, "restoreOfflineTagPosts, ukey = " + ukey);
		return OfflineStore.getInstance().loadEfforts(ukey);
	}

	@Deprecated
	public Posts getPostById(long postId) {
		return OfflineStore.getInstance().loadPosts(postId);
	}

	/**
	 * 清除标签缓存
	 */
	public void clearOfflineTagPosts(ClearListener listener) {

		Logger.debug(TAG, "clearOfflineTagPosts, ukey = ");
	}

	/**
	 * Empties only the transformEfforts map. The listener may be null; when given, it is told true
	 * after the clear.
	 */
	public void clearOfflineTagPostsInMemory(ClearListener listener) {

		Logger.debug(TAG, "clearOfflineTagPostsInMemory, ukey = ");

		if (null != transformEffortsCache) {
			transformEffortsCache.clear();

			Logger.debug(TAG, "clearOfflineTagPostsInMemory complete true");

			if (null != listener) {
				listener.onClearResult(true);
			}
		}
	}

	/**
	 * Each buffered entry is saved, and the map is then cleared, all under one lock. A
	 * putTransforms call cannot land between the last save and the clear, so it cannot be wiped
	 * without ever being written.
	 */
	public void persistOfflineTagPostsToCache() {

		Logger.debug(TAG, "offlineTagPostsToCache, ukey = ");

		if (null != transformsCache) {
			synchronized (transformsCache) {
				String key = null;
				Transforms value = null;
				Iterator offlineCacheIterator = transformsCache.entrySet().iterator();
				while (offlineCacheIterator.hasNext()) {
					Map.Entry offlineEntry = (Map.Entry) offlineCacheIterator.next();
					key = (String) offlineEntry.getKey();
					value = (Transforms) offlineEntry.getValue();

					OfflineStore.getInstance().saveTransforms(key, value);
				}
				transformsCache.clear();
			}
		}
	}

	/**
	 * 存放标签下的消息红点
	 */
	public void storeTagRedots(TagRedots tagRedots) {

		Logger.debug(TAG, "storeTagRedots");

		OfflineStore.getInstance().saveTagRedots(tagRedots);
	}

	/**
	 * 读取标签下的消息红点信息
	 */
	public TagRedots restoreTagRedots() {

		Logger.debug(TAG, "restoreTagRedots");

		return OfflineStore.getInstance().loadTagRedots();
	}

	/**
	 * 保存标签栏数据
	 */
	public void storeTags(String UIType, Tags tags) {

		Logger.debug(TAG, "storeTags, UIType = " + UIType);
		OfflineStore.getInstance().saveTags(UIType, tags);
	}

	/**
	 * 读取标签栏数据
	 */
	public Tags restoreTags(String UIType) {

		Logger.debug(TAG, "restoreTags, UIType = " + UIType);

		return OfflineStore.getInstance().loadTags(UIType);
	}


	/**
	 * Ignores null and any listener already present, as judged by equals, so each listener is
	 * called at most once per notification.
	 */
	public void addClearListener(ClearListener listener) {
		if (null != listener && !clearListeners.contains(listener)) {
			clearListeners.add(listener);
		}
	}

	/**
	 * A listener that is null or not registered is ignored.
	 */
	public void removeClearListener(ClearListener listener) {
		if (null != listener && clearListeners.contains(listener)) {
			clearListeners.remove(listener);
		}
	}

	/**
	 * 通知缓存清除结果
	 */
	private void notifyClearResult(boolean result) {

		if (null == clearListeners) {
			return;
		}

		Logger.debug(TAG, "notifyOnClearResult " + result + ", listeners size = " + clearListeners.size());

		// Calls listeners in the order they were added, on the caller's thread.
		Iterator<ClearListener> iter = clearListeners.iterator();
		while (iter.hasNext()) {
			ClearListener lsn = iter.next();
			lsn.onClearResult(result);
		}
	}
}
