/*
 * Delayed refresh step that empties notificationItems before loadNotifications, so the reload
 * starts from an empty list instead of appending.
 */
package com.drarario.daily.ui;

class UserInfoRefreshRunnable implements Runnable{

    final UserInfoRefreshListener listener;

    UserInfoRefreshRunnable(UserInfoRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.notificationItems.clear();
        listener.activity.loadNotifications();
    }
}
