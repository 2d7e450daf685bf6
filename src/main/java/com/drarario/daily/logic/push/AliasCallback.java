/*
 * Callback passed to the push SDK when PushHelper adds a user alias. It logs the SDK's success
 * flag and message, adds a confirmation line on success, and always ends with a Success or Fail
 * summary.
 */
package com.drarario.daily.logic.push;

import android.util.Log;

import com.drarario.daily.util.Logger;
import com.umeng.message.UTrack;

class AliasCallback implements UTrack.ICallBack {
	final PushHelper helper;

	AliasCallback(PushHelper ah) {
		helper = ah;
	}

	@Override
	public void onMessage(boolean isSuccess, String s) {
		Log.i(PushHelper.TAG, "isSuccess:" + isSuccess + "," + s);
		// The primitive flag is boxed for the equals check, so this branch runs exactly when
		// isSuccess is true.
		if (Boolean.TRUE.equals(isSuccess)) {
			Logger.i(PushHelper.TAG, "alias was set successfully.");
		}
		Logger.i(PushHelper.TAG, "Add Alias:"
				+ (Boolean.TRUE.equals(isSuccess) ? "Success" : "Fail"));
	}
}
