/*
 * Callback for PushHelper's disable request to the push SDK. On success it records a "UmengPush"
 * analytics event; on failure it only logs the two error strings the SDK supplies.
 */
package com.drarario.daily.logic.push;

import com.drarario.daily.EventTracker;
import com.umeng.message.IUmengCallback;
import com.umeng.message.common.UmLog;

class DisableCallback implements IUmengCallback {

	final PushHelper helper;

	DisableCallback(PushHelper ph) {
		helper = ph;
	}

	@Override
	public void onSuccess() {
		// The helper's context comes from the app context provider when PushHelper is built; if it
		// is null, no event is tracked.
		if (helper.context != null) {
			EventTracker.trackEvent(helper.context, "UmengPush");
		}
	}

	@Override
	public void onFailure(String s, String s1) {
		UmLog.i(PushHelper.TAG, "disable-->onFailure:s" + s + ",s1:" + s1);
	}
}
