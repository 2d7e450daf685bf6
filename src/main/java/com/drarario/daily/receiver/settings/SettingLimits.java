/*
 * Resolves each activation limit on demand, starting from a built-in default. When AppConfig.DEBUG
 * is set, a debug value replaces it; otherwise the matching field of the stored ExtraOption is
 * used when one exists. Any exception while reading the option is printed and the default is kept.
 */
package com.drarario.daily.receiver.settings;

import com.drarario.daily.config.AppConfig;

public class SettingLimits {
	
	private static final int  DEFAULT_MAX_ACTIVE_COUNT = 4;

	/**
	 * 8 h is 28,800,000 ms and 1 h is 3,600,000 ms, both well inside int range; the active
	 * duration is 180,000 ms (3 min) and the debug check interval 10,000 ms.
	 */
	private static final int  DEFAULT_MIN_INITED_INTERVAL_MILLIS = 8 * 3600*1000;
	private static final int  DEFAULT_MIN_INTERVAL_MILLIS        = 1 * 3600*1000;
	private static final long DEFAULT_ACTIVE_DURATION_MILLIS     = 3 * 60*1000;
	private static final int  DEFAULT_MIN_CHECK_MILLIS           = 10*1000;

	public static int getMaxActiveCount() {

		int resolved = DEFAULT_MAX_ACTIVE_COUNT;
		
	    if (AppConfig.DEBUG) {
	        // Debug returns 400 right away without looking at any stored option.
	        resolved = DEFAULT_MAX_ACTIVE_COUNT * 100;
	        return resolved;
	    }
	    
	    try {
	        if (!AppConfig.DEBUG && ExtraSettingManager.getInstance().hasOption()) {
	            resolved = ExtraSettingManager.getInstance().getOption().maxCount;
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    
		return resolved;
	}

	public static long getActiveDuration() {

	    // No debug override here, so in debug builds the 180,000 ms default is always used.
	    long resolved = DEFAULT_ACTIVE_DURATION_MILLIS;
	    
	    try {
	        if (!AppConfig.DEBUG && ExtraSettingManager.getInstance().hasOption()) {
	            resolved = ExtraSettingManager.getInstance().getOption().duration;
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    
		return resolved;
	}

	public static long getMinInitedIntervalMillis() {

	    long resolved = DEFAULT_MIN_INITED_INTERVAL_MILLIS;
        if (AppConfig.DEBUG) {
            // In debug both interval limits become 10,000 ms and the stored option is not read.
            resolved = DEFAULT_MIN_CHECK_MILLIS;
        }

	    try {
            if (!AppConfig.DEBUG && ExtraSettingManager.getInstance().hasOption()) {
                resolved = ExtraSettingManager.getInstance().getOption().intervalInited;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	    
		return resolved;
	}

	public static long getMinIntervalMillis() {

	    long resolved = DEFAULT_MIN_INTERVAL_MILLIS;
        if (AppConfig.DEBUG) {
            resolved = DEFAULT_MIN_CHECK_MILLIS;
        }

	    try {
            if (!AppConfig.DEBUG && ExtraSettingManager.getInstance().hasOption()) {
                resolved = ExtraSettingManager.getInstance().getOption().intervalValid;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

		return resolved;
	}

}
