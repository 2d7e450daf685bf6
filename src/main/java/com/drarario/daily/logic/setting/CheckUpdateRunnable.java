/*
 * Defers an update check: UpdateChecker.checkUpdate posts one of these on a Handler, and when it
 * runs it hands its stored arguments unchanged to requestUpdate.
 */
package com.drarario.daily.logic.setting;

import android.app.Activity;

class CheckUpdateRunnable implements Runnable {
	final UpdateChecker updateChecker;
	final Activity activity;
	final boolean isUser;
	final boolean isStartUpdate;
	final UpdateChecker.UpdateCallback callback;

	CheckUpdateRunnable(UpdateChecker updateChecker, final Activity activity, final boolean isUser, final boolean isStartUpdate, final UpdateChecker.UpdateCallback callback) {
		this.updateChecker = updateChecker;
		this.activity = activity;
		this.isUser = isUser;
		this.isStartUpdate = isStartUpdate;
		this.callback = callback;
	}

	@Override
	public void run() {
		// Runs on the thread whose Looper the posting Handler was bound to.
		updateChecker.requestUpdate(activity, this.isUser, this.isStartUpdate, this.callback);
	}
}
