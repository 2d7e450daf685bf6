/*
 * Callback for PushHelper's enable request to the push SDK. On success it stores the enabled flag
 * in the SDK's shared preferences and tracks an analytics event; on failure it logs a debug dump.
 */
package com.drarario.daily.logic.push;

import com.drarario.daily.EventTracker;
import com.umeng.message.IUmengCallback;
import com.umeng.message.MessageSharedPrefs;

class EnableCallback implements IUmengCallback {

	final PushHelper helper;

	EnableCallback(PushHelper ph) {
		helper = ph;
	}

	@Override
	public void onSuccess() {
		// This write is what makes PushHelper.isPushEnabled return true, which the alias and tag
		// operations require before calling the SDK.
		MessageSharedPrefs.getInstance(helper.context).setIsEnabled(true);

		if (helper.context != null) {
			EventTracker.trackEvent(helper.context, "UmengPush");
		}
	}

	@Override
	public void onFailure(String s, String s1) {
		// On failure the stored flag is left unchanged.
		helper.printDebugInfo("IUmengCallback.Register.onFailure");
	}
}
