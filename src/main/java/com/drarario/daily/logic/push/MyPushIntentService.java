/*
 * Service the push SDK calls for each incoming message. It parses the JSON "body" extra into a
 * UMessage, reports a click to UTrack, then reads a "topic" field from the message's custom JSON.
 * The topic "appName:startService" starts NotificationService if ServiceUtils reports it is not
 * running, and "appName:stopService" stops it only if it is running. Any parse or lookup failure
 * is caught and logged, so a malformed payload or an unknown topic leaves the service state as it
 * was.
 */
package com.drarario.daily.logic.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.drarario.daily.util.Logger;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.common.UmLog;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class MyPushIntentService extends UmengMessageService {
	private static final String TAG = MyPushIntentService.class.getName();

	@Override
	public void onMessage(Context context, Intent intent) {
		try {
			String message = intent.getStringExtra("body");
			// The body must be a JSON object string; a null or non-JSON body throws here and
			// control jumps to the catch block before any tracking.
			UMessage msg = new UMessage(new JSONObject(message));

			Logger.d(TAG, "message=" + message);
			Logger.d(TAG, "custom=" + msg.custom);
			Logger.d(TAG, "title=" + msg.title);
			Logger.d(TAG, "text=" + msg.text);
			
			
			UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
			
			// msg.custom must itself be JSON with a "topic" key; getString throws when the key is
			// missing, so a click has already been tracked but no service is touched.
			JSONObject jsonObject = new JSONObject(msg.custom);
			String topic = jsonObject.getString("topic");
			
			Logger.d(TAG, "topic=" + topic);
			UmLog.d(TAG, "topic="+topic);
			
			
			if (topic != null && topic.equals("appName:startService")) {
				// Checking first means a repeated start topic does not call startService again
				// while the service is running.
				boolean isServiceRunning = ServiceUtils.isServiceRunning(context, NotificationService.class.getName());
				
				if (!isServiceRunning) {
					Intent i = new Intent();
					i.setClass(context, NotificationService.class);
					context.startService(i);
				}
			} else if (topic != null && topic.equals("appName:stopService")) {
				boolean isServiceRunning = ServiceUtils.isServiceRunning(context, NotificationService.class.getName());
				
				if (isServiceRunning) {
					Intent i = new Intent();
					i.setClass(context, NotificationService.class);
					context.stopService(i);
				}
			}
			
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			UmLog.e(TAG, e.getMessage());
		}
	}
}
