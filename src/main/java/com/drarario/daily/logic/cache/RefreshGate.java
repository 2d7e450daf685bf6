/*
 * Decides whether a page section may refresh again. Each module, value type and key triple becomes
 * one string key, mapped to the last time a refresh was allowed. A check returns true only when at
 * least REFRESH_INTERVAL has passed since that time. The three public checks map home, video and
 * right-sidebar requests onto checkRefreshInterval, so each module keeps its own timers.
 */
package com.drarario.daily.logic.cache;

import com.drarario.daily.config.AppConfig;
import com.drarario.daily.util.Logger;

import java.util.HashMap;

public class RefreshGate {

	private static final String TAG = RefreshGate.class.getSimpleName();
	
	/**
	 * In milliseconds: 6 seconds in debug builds and 60 seconds otherwise.
	 */
	public final static long REFRESH_INTERVAL = AppConfig.DEBUG ? 6 * 1000 : 60 * 1000;
	
	public final static String MODULE_HOME = "module_home";				// 首页
	public final static String MODULE_VIDEO = "module_video";			// 视频
	public final static String MODULE_USER_RIGHT = "module_user_right";	// 右侧边栏
	
	public final static String CHANNEL = "channel";
	public final static String ACTIVE = "active";

	/**
	 * 记录页面刷新信息, Key = ModuleId.ValueType.ValueKey , Value = 上次刷新的时间
	 */
	private HashMap<String, Long> lastRefreshTimes;

	private static RefreshGate instance = null;

	public static RefreshGate getInstance() {
		if (null == instance) {
			synchronized (RefreshGate.class) {
				if (null == instance) {
					instance = new RefreshGate();
				}
			}
		}
		return instance;
	}

	private RefreshGate() {

		lastRefreshTimes = new HashMap<String, Long>();

		init();
	}

	private void init() {

	}

	/**
	 * 检查 首页 栏目刷新时间
	 */
	public boolean shouldRefreshHomeChannel(String channel, int subChannel) {
		// Example: channel "news" with sub-channel 2 becomes the key "module_home.channel.news_2".
		return checkRefreshInterval(MODULE_HOME, CHANNEL, channel + "_" + subChannel);
	}
	
	public boolean shouldRefreshVideoChannel(String channel, int subChannel) {
		return checkRefreshInterval(MODULE_VIDEO, CHANNEL, channel + "_" + subChannel);
	}
	
	/**
	 * Uses the ACTIVE value type rather than CHANNEL, under its own module prefix, so these keys
	 * never share a timer with channel keys.
	 */
	public boolean shouldRefreshUserRight(String channel, int subChannel) {
		return checkRefreshInterval(MODULE_USER_RIGHT, ACTIVE, channel + "_" + subChannel);
	}
	

	/**
	 * 检查刷新时间间隔, 同一栏目
	 * <br>首次检查只记录时间, 不刷新
	 */
	private boolean checkRefreshInterval(String moduleId, String valueType, String valueKey) {

		// Example with an interval of 60000: a first check at 0 stores 0 and returns false; a
		// check at 30000 gives 30000, which returns false and leaves the stamp alone; a check at
		// 60000 returns true and restamps to 60000.
		boolean enableRefresh = false;

		long currentTime = System.currentTimeMillis();
		long realInterval = 0;

		String uniqueKey = buildRefreshKey(moduleId, valueType, valueKey);

		synchronized (lastRefreshTimes) {

			boolean existKey = false;
			if (null != lastRefreshTimes && lastRefreshTimes.containsKey(uniqueKey)) {
				existKey = true;
			}
			if (existKey) {
				realInterval = currentTime - lastRefreshTimes.get(uniqueKey);
				if (realInterval >= REFRESH_INTERVAL) {
					lastRefreshTimes.put(uniqueKey, currentTime);
					enableRefresh = true;
				} else {
					enableRefresh = false;
				}
			} else {
				lastRefreshTimes.put(uniqueKey, currentTime);
			}
		}

		StringBuilder sb = new StringBuilder();
		sb.append("=================================================").append("\n");
		sb.append("UK = ").append(uniqueKey).append("\n");
		sb.append("enableRefresh = ").append(enableRefresh).append("\n");
		sb.append("realInterval = ").append(realInterval).append("\n");
		
		Logger.debug(TAG, sb.toString());
		
		return enableRefresh;
	}

	/**
	 * 构建指定模块的key
	 */
	private String buildRefreshKey(String moduleId, String valueType, String valueKey) {
		// Joins the parts with dots; the module prefix keeps identical channel keys in different
		// modules apart.
		return moduleId + "." + valueType + "." + valueKey;
	}
}
