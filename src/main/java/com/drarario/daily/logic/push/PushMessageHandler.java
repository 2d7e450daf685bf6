/*
 * Message handler that PushManager installs on the PushAgent. Notification messages go through the
 * SDK's default handling and are then logged. Custom messages are posted as a TrackClickTask to
 * the current thread's looper, and that task reports a click to UTrack. getNotification builds a
 * custom RemoteViews notification for builder id 1 and defers to the SDK's default for every other
 * id.
 */
package com.drarario.daily.logic.push;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.drarario.daily.R;
import com.drarario.daily.util.Logger;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

class PushMessageHandler extends UmengMessageHandler {
	final PushManager manager;

	PushMessageHandler(PushManager mgr) {
		manager = mgr;
	}
	
	@Override
	public void dealWithNotificationMessage(Context context, UMessage uMessage) {
		super.dealWithNotificationMessage(context, uMessage);
		Logger.d(PushHelper.TAG, "PushNotificationManager.UmengMessageHandler.dealWithNotificationMessage");
	}
	
	@Override
	public void dealWithCustomMessage(Context context, final UMessage uMessage) {
		// new Handler() binds to the calling thread's Looper and throws on a thread without one;
		// the click is tracked in a later pass of that loop.
		new Handler().post(new TrackClickTask(this, uMessage));
	}
	
	@Override
	public Notification getNotification(Context context, UMessage uMessage) {
		Notification notification = null;
		// Only builder_id 1 gets the custom layout; for example, builder_id 0 or 2 takes the
		// default branch.
		switch (uMessage.builder_id) {
		case 1:
			Logger.d(PushHelper.TAG, "PushNotificationManager.UmengMessageHandler.getNotification");
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			// Fills the notification_view layout with the message's title and text and with the
			// large and small icons that the SDK's getLargeIcon and getSmallIconId supply.
			RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
			myNotificationView.setTextViewText(R.id.notification_title, uMessage.title);
			myNotificationView.setTextViewText(R.id.notification_text, uMessage.text);
			myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, uMessage));
			myNotificationView.setImageViewResource(R.id.notification_small_icon, getSmallIconId(context, uMessage));
			builder.setContent(myNotificationView);
			builder.setContentTitle(uMessage.title).setContentText(uMessage.text).setTicker(uMessage.ticker).setAutoCancel(true);
			notification = builder.build();
			// contentView is set on the built notification as well as on the builder, so the
			// notification carries the custom layout.
			notification.contentView = myNotificationView;
			break;
		default:
			notification = super.getNotification(context, uMessage);
			break;
		}
		return notification;
	}
}
