/*
 * Notification click handler that PushManager registers on the PushAgent. Custom-action clicks are
 * only logged, while launch-app clicks first let the SDK open the app and then pass the message's
 * extra map to Navigator.dispatchPush for in-app routing.
 */
package com.drarario.daily.logic.push;

import android.content.Context;

import com.drarario.daily.Navigator;
import com.drarario.daily.util.Logger;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

class PushClickHandler extends UmengNotificationClickHandler {
	final PushManager manager;
	
	PushClickHandler(PushManager mgr) {
		manager = mgr;
	}
	
	@Override
	public void dealWithCustomAction(Context context, UMessage uMessage) {
		Logger.d(PushHelper.TAG, "UmengNotificationClickHandler." + uMessage.custom);
	}
	
	@Override
	public void launchApp(Context context, UMessage uMessage) {
		// The super call runs first, so the app is launched before navigation; extras are
		// dispatched only when both the message and its extra map are non-null.
		super.launchApp(context, uMessage);
		if (uMessage != null && uMessage.extra != null) {
			Navigator.dispatchPush(context, uMessage.extra);
		}
	}
}
