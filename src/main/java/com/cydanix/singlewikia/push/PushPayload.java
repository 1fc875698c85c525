package com.cydanix.singlewikia.push;

import java.io.Serializable;

/**
 * What the app keeps of a shown push: the id of its notification, so a screen opened from one of
 * the notification's actions can remove it.
 */
public class PushPayload implements Serializable {

    private final int notificationId;

    public PushPayload(int notificationId) {
        this.notificationId = notificationId;
    }

    public int getNotificationId() {
        return notificationId;
    }
}
