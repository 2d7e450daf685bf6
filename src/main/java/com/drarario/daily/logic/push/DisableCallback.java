package com.drarario.daily.logic.push;

import com.drarario.daily.logic.analytics.UmengReporter;
import com.umeng.message.IUmengCallback;
import com.umeng.message.common.UmLog;

class DisableCallback implements IUmengCallback {

	final PushHelper helper;

	DisableCallback(PushHelper ph) {
		helper = ph;
	}

	@Override
	public void onSuccess() {
		// Success only tracks an event. This class never writes the stored enabled flag.
		if (helper.context != null) {
			UmengReporter.onEvent("UmengPush");
		}
	}

	@Override
	public void onFailure(String s, String s1) {
		// Failure is logged with both SDK strings.
		UmLog.i(PushHelper.TAG, "disable-->onFailure:s" + s + ",s1:" + s1);
	}
}
