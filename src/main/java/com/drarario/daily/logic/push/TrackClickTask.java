/*
 * Runnable that PushMessageHandler posts for each custom message. When it runs, it reports a click
 * for that message to UTrack with PushManager's context and then logs.
 */
package com.drarario.daily.logic.push;

import com.drarario.daily.util.Logger;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

class TrackClickTask implements Runnable {

	final PushMessageHandler handler;

	final UMessage message;

	TrackClickTask(PushMessageHandler ph, UMessage um) {
		handler = ph;
		message = um;
	}

	@Override
	public void run() {
		// The context is reached through handler.manager, and PushManager's init sets it before
		// any handler exists.
		UTrack.getInstance(handler.manager.context).trackMsgClick(message);

		Logger.d(PushHelper.TAG, "PushNotificationManager.UmengMessageHandler.dealWithCustomMessage");
	}
	
}
