/*
 * Throttles metadata refreshes per post id. Posts or efforts are reduced to their ids;
 * filterRefreshableIds keeps the ids never seen before and those last refreshed at least
 * REFRESH_INTERVAL ago, stamping each kept id with the current time. The kept ids are passed to
 * InteractionManager.fetchPostsByIds. Both entry points share one timestamp map, so a post and an
 * effort with the same id throttle each other. clearSyncTimes forgets every timestamp, so the next
 * sync treats each id as new.
 */
package com.drarario.daily.logic.cache;

import android.util.Log;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.toyfx.model.Effort;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.logic.user.InteractionManager;
import com.drarario.daily.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class PostMetaSyncer {

	private static final String TAG = PostMetaSyncer.class.getSimpleName();

	/**
	 * In milliseconds: 10 seconds in debug builds and 3 minutes (180000) otherwise.
	 */
	public static final long REFRESH_INTERVAL = AppConfig.DEBUG ? 10 * 1000 : 3 * 60 * 1000;

	/**
	 * 记录刷新信息, Key = Post.id , Value = 上次刷新的时间
	 */
	private HashMap<Long, Long> lastSyncTimes;

	private static PostMetaSyncer instance = null;

	public static PostMetaSyncer getInstance() {
		if (null == instance) {
			synchronized (PostMetaSyncer.class) {
				if (null == instance) {
					instance = new PostMetaSyncer();
				}
			}
		}
		return instance;
	}

	private PostMetaSyncer() {

		lastSyncTimes = new HashMap<Long, Long>();

		logPollInterval();
	}

	private void logPollInterval() {
		Log.d(TAG, "POST META INTERVAL IS " + REFRESH_INTERVAL);
	}

	/**
	 * Example with an interval of 180000: id 7 stamped at 1000 and asked for again at 100000 gives
	 * 99000, which is dropped with its stamp unchanged; asked for at 181000, it gives 180000,
	 * which is kept and restamped to 181000. An id listed twice in one request is kept once,
	 * because its second occurrence sees an interval of 0.
	 */
	private ArrayList<Long> filterRefreshableIds(ArrayList<Long> requestRefreshIds) {

		ArrayList<Long> enableRefreshIds = new ArrayList<Long>();

		long currentTime = System.currentTimeMillis();
		long realInterval = 0;

		boolean enableRefresh = false;

		synchronized (lastSyncTimes) {

			for (long id : requestRefreshIds) {

				enableRefresh = false;

				boolean existId = false;
				if (null != lastSyncTimes && lastSyncTimes.containsKey(id)) {
					existId = true;
				}
				if (existId) {
					realInterval = currentTime - lastSyncTimes.get(id);
					if (realInterval >= REFRESH_INTERVAL) {
						// The stamp moves only when a refresh is granted, so repeated requests
						// inside the window do not push the window further out.
						lastSyncTimes.put(id, currentTime);
						enableRefresh = true;
					}
				} else {
					lastSyncTimes.put(id, currentTime);
					enableRefresh = true;
				}

				if (enableRefresh) {
					enableRefreshIds.add(id);
				}
			}

		}

		StringBuilder sb = new StringBuilder();
		sb.append("=================================================").append("\n");
		sb.append("requestRefreshIds = ").append(requestRefreshIds).append("\n");
		sb.append("enableRefreshIds = ").append(enableRefreshIds).append("\n");
		// This value comes from the last id in the request that already had a stamp, or is 0 if
		// none had one.
		sb.append("realInterval = ").append(realInterval).append("\n");

		Logger.debug(TAG, sb.toString());

		return enableRefreshIds;
	}
	
	public void clearSyncTimes() {
		
		if (null != lastSyncTimes) {
			lastSyncTimes.clear();
		}
	}

	/**
	 * A null or empty list returns at once, leaving every timestamp as it was. The from label is
	 * used only in the logs.
	 */
	public void syncPostMetaInfo(ArrayList<Post> posts, String from) {

		Logger.debug(TAG, "syncMetaInfoOnStateIdle, from " + from);

		if (null == posts) {
			return;
		}

		if (posts.isEmpty()) {
			return;
		}

		boolean isDebug = AppConfig.DEBUG;

		{
			StringBuilder sb = new StringBuilder();
			sb.append("=================================================").append("\n");
			sb.append("from" + " = " + from).append("\n");
			sb.append("meta posts size = " + posts.size()).append("\n");

			ArrayList<Long> syncIds = new ArrayList<Long>();

			Iterator<Post> iterator = posts.iterator();
			while (iterator.hasNext()) {
				Post post = iterator.next();

				syncIds.add(post.id);

				// Per-post detail goes into the log only in debug builds; ids are collected either
				// way.
				if (isDebug) {
					sb.append("postType = " + post.type + ", postid = " + post.id + ", postTitle = " + post.title).append("\n");
				}
			}

			Logger.debug(TAG, "syncMetaInfoOnStateIdle: " + sb.toString());

			// Ids are stamped as refreshed while being filtered, before the fetch is issued.
			InteractionManager.getInstance().fetchPostsByIds(filterRefreshableIds(syncIds), null);
		}
	}

	/**
	 * Same flow as syncPostMetaInfo, using effort ids, which go into the same timestamp map as
	 * post ids.
	 */
	public void syncEffortMetaInfo(ArrayList<Effort> efforts, String from) {

		Logger.debug(TAG, "syncMetaInfoOnStateIdle, from " + from);

		if (null == efforts) {
			return;
		}

		if (efforts.isEmpty()) {
			return;
		}

		boolean isDebug = AppConfig.DEBUG;

		{
			StringBuilder sb = new StringBuilder();
			sb.append("=================================================").append("\n");
			sb.append("from" + " = " + from).append("\n");
			sb.append("meta posts size = " + efforts.size()).append("\n");

			ArrayList<Long> syncIds = new ArrayList<Long>();

			Iterator<Effort> iterator = efforts.iterator();
			while (iterator.hasNext()) {
				Effort effort = iterator.next();

				syncIds.add(effort.id);

				if (isDebug) {
					sb.append("postType = " + effort.type + ", postid = " + effort.id + ", postTitle = " + effort.title).append("\n");
				}
			}

			Logger.debug(TAG, "syncMetaInfoOnStateIdle: " + sb.toString());

			InteractionManager.getInstance().fetchPostsByIds(filterRefreshableIds(syncIds), null);
		}
	}
}
