package com.drarario.daily.models.entity;

/**
 * How many of the user's notifications are unread.
 */
public class NotificationsCount {

    private int unread_count;

    public int getUnread_count() {
        return unread_count;
    }
}
