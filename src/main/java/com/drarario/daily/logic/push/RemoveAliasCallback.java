/*
 * Callback for PushHelper.removeAlias2, which onLogout uses. It logs the SDK's success flag and
 * message, adds a confirmation line on success, and always ends with a Success or Fail summary.
 */
package com.drarario.daily.logic.push;

import android.util.Log;

import com.drarario.daily.util.Logger;
import com.umeng.message.UTrack;

class RemoveAliasCallback implements UTrack.ICallBack {
	final PushHelper helper;

	RemoveAliasCallback(PushHelper ah) {
		helper = ah;
	}

	@Override
	public void onMessage(boolean isSuccess, String s) {
		Log.i(PushHelper.TAG, "isSuccess:" + isSuccess + "," + s);
		if (Boolean.TRUE.equals(isSuccess)) {
			Logger.i(PushHelper.TAG, "removeAlias was set successfully.");
		}
		Logger.i(PushHelper.TAG, "removeAlias Alias:"
				+ (Boolean.TRUE.equals(isSuccess) ? "Success" : "Fail"));
	}
}
