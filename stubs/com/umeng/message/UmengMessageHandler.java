// Stand-in for the Umeng push SDK (not served by a registry): the handler of arriving messages. A
// notification message is shown with the notification getNotification builds; a custom message
// is the app's to handle.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void dealWithNotificationMessage(Context context, UMessage msg) {
        Notification notification = getNotification(context, msg);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(msg.msg_id == null ? 0 : msg.msg_id.hashCode(), notification);
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    public Notification getNotification(Context context, UMessage msg) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(msg.title).setContentText(msg.text).setTicker(msg.ticker)
                .setSmallIcon(getSmallIconId(context, msg)).setLargeIcon(getLargeIcon(context, msg))
                .setAutoCancel(true);
        return builder.build();
    }

    /** The small icon as a bitmap (null when it does not decode to one). */
    public Bitmap getLargeIcon(Context context, UMessage msg) {
        return BitmapFactory.decodeResource(context.getResources(), getSmallIconId(context, msg));
    }

    /** The app's icon, or Android's default app icon when the app has none. */
    public int getSmallIconId(Context context, UMessage msg) {
        int icon = context.getApplicationInfo().icon;
        return icon != 0 ? icon : android.R.drawable.sym_def_app_icon;
    }
}
