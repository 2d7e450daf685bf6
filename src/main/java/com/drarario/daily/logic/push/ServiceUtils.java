package com.drarario.daily.logic.push;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

class ServiceUtils {

	/**
	 * Whether a service of this app with the given class name is running.
	 */
	static boolean isServiceRunning(Context context, String className) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
		for (ActivityManager.RunningServiceInfo info : services) {
			if (className.equals(info.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
}
