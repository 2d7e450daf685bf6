package com.drarario.daily.logic.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.drarario.daily.util.Logger;

/**
 * The service a pass-through push starts ("appName:startService") and stops
 * ("appName:stopService"); it stays running until then.
 */
public class NotificationService extends Service {
	private static final String TAG = NotificationService.class.getSimpleName();

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.d(TAG, "started");
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.d(TAG, "stopped");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
