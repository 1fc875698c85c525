package com.cydanix.singlewikia.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.cydanix.singlewikia.R;

import java.util.concurrent.TimeUnit;

/**
 * Schedules local notifications with the AlarmManager; LocalNotificationReceiver shows them. A
 * notification set again replaces the one pending under its id, so the two reminders set at each
 * start of home only show after 3 and 7 days without a start.
 */
public class NotificationScheduler {

    private static final int FIRST_LOCAL_NOTIFICATION_ID = 1;
    private static final int SECOND_LOCAL_NOTIFICATION_ID = 2;
    private static final long FIRST_LOCAL_NOTIFICATION_DELAY = TimeUnit.DAYS.toMillis(3);
    private static final long SECOND_LOCAL_NOTIFICATION_DELAY = TimeUnit.DAYS.toMillis(7);

    private final Context context;

    public NotificationScheduler(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setFirstLocalNotification() {
        schedule(FIRST_LOCAL_NOTIFICATION_ID, System.currentTimeMillis() + FIRST_LOCAL_NOTIFICATION_DELAY,
                context.getString(R.string.first_local_notification_message));
    }

    public void setSecondLocalNotification() {
        schedule(SECOND_LOCAL_NOTIFICATION_ID, System.currentTimeMillis() + SECOND_LOCAL_NOTIFICATION_DELAY,
                context.getString(R.string.second_local_notification_message));
    }

    /**
     * Shows the message at the given wall-clock time (at once when it has passed), as notification
     * notificationId.
     */
    void schedule(int notificationId, long triggerAtMillis, String message) {
        Intent intent = LocalNotificationReceiver.getIntent(context, notificationId, message);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
    }
}
