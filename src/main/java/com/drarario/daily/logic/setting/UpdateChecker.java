/*
 * Singleton that drives the update check: checkUpdate schedules a CheckUpdateRunnable, which calls
 * requestUpdate to query the server, and UpdateResponseCallback reports the outcome through
 * notifyResult and then calls either showUpdateDialog or showMessage. isUser and isStartUpdate
 * travel unchanged along this path and decide whether a dialog, a toast or nothing is shown.
 */
package com.drarario.daily.logic.setting;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.api.model.AppInfo;
import com.drarario.daily.api.toyfx.ToyfxApi;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.util.CommentHelper;
import com.drarario.daily.util.DeviceUtil;
import com.drarario.daily.util.Logger;

public class UpdateChecker {
	private static final String TAG = UpdateChecker.class.getSimpleName();
	private static UpdateChecker instance;
	// 检查更新的间隔, 一周
	private static final long UPDATE_INTERVAL_MS = 7 * 24 * 3600 * 1000L;
	// 没有新版本的提示信息内容
	private final String NO_UPDATE_MESSAGE = "未检测到新版本";

	public static UpdateChecker getInstance() {
		if (instance == null) {
			synchronized (UpdateChecker.class) {
				if (instance == null) {
					instance = new UpdateChecker();
				}
			}
		}
		return instance;
	}

	private UpdateChecker() {

	}

	// 检查更新
	public void checkUpdate(final Activity activity, final boolean isUser, final boolean isStartUpdate, long delay, final UpdateCallback callback) {
		// Only checks started with isUser need a valid activity before anything is scheduled.
		if (isUser && !DeviceUtil.isActivityValid(activity)) {
			return;
		}
		// A Handler built without arguments binds to the calling thread's Looper, so this must be
		// called on a thread that has one, normally the main thread.
		Handler handler = new Handler();
		// 延迟后请求
		handler.postDelayed(new CheckUpdateRunnable(this, activity, isUser, isStartUpdate, callback), delay);
	}

	void requestUpdate(final Activity activity, final boolean isUser, final boolean isStartUpdate, final UpdateCallback callback) {
		ToyfxApi.checkUpdate("", new UpdateResponseCallback(this, callback, activity, isUser, isStartUpdate));
	}

	final void notifyResult(boolean isSuccess, final UpdateCallback callback) {
		if (callback != null) {
			callback.onResult(isSuccess);
		}
	}

	public interface UpdateCallback {
		void onResult(boolean isSuccess);
	}

	void showUpdateDialog(final Activity activity, final AppInfo model, boolean isUser, boolean isStartUpdate) {
		String message = "新版本" + model.version + "\n\n";
		message += model.description;

		AppConfig appConfig = AppConfig.getInstance();
		long intv = System.currentTimeMillis() - appConfig.getUpdateTime();

		Log.d(TAG, "intv = " + intv);
		// A non-user check always proceeds; a user check proceeds only when at least a week has
		// passed since the stored update time, so three days since the last one yields nothing.
		if (!isUser || intv >= UPDATE_INTERVAL_MS) {
			Log.d(TAG, "desc=" + model.description + "url=" + model.url + "version=" + model.version);

			if (isUser) {
				// Only user checks advance the stored time, which restarts the one-week gate.
				appConfig.setUpdateTime(System.currentTimeMillis());
			}
			Logger.d(TAG, "check Update, notifyResponseTrue, dismiss -> " + isStartUpdate);
			if (!isStartUpdate) {
				CommentHelper.showDialog(activity, 2, message, true, new UpdateDialogCallback(this, model, activity));
			}
		}
	}

	final void showMessage(String message, boolean isUser, boolean isStartUpdate) {
		if (!isStartUpdate && !isUser) {
			MainThreadToaster.showToast(message);
		}
	}
}
