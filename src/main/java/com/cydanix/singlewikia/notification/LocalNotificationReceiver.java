/*
 * Receives the broadcasts built by getIntent, which carry a notification id and a message, and
 * posts that message as a notification titled with the app name. On Android O and later it first
 * creates the notification channel, which must exist before anything can be posted to it. The id
 * serves as both the notification id and the PendingIntent request code, so each id keeps its own
 * tap intent.
 */
package com.cydanix.singlewikia.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.cydanix.library.util.IntentActions;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.ui.splash.SplashActivity;

/**
 * Shows a local notification set by NotificationScheduler. Tapping it starts the app with the
 * open-local-notification action.
 */
public class LocalNotificationReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "local_notifications";
    private static final String KEY_NOTIFICATION_ID = "notificationId";
    private static final String KEY_MESSAGE = "message";

    static Intent getIntent(Context context, int notificationId, String message) {
        return new Intent(context, LocalNotificationReceiver.class)
                .putExtra(KEY_NOTIFICATION_ID, notificationId)
                .putExtra(KEY_MESSAGE, message);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 0 when the extra is missing.
        int notificationId = intent.getIntExtra(KEY_NOTIFICATION_ID, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists does not make a second channel, so doing
            // this on every broadcast just keeps the channel in place.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.local_notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent openIntent = new Intent(context, SplashActivity.class)
                .setAction(IntentActions.openLocalNotification(context));
        // FLAG_UPDATE_CURRENT refreshes an existing PendingIntent with the same request code
        // instead of reusing the stale one. FLAG_IMMUTABLE stops the receiving side from changing
        // the intent, and Android 12 requires it or FLAG_MUTABLE.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, openIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Posting under an id that is already shown replaces that notification. Auto-cancel
        // removes the notification once it is tapped.
        NotificationManagerCompat.from(context).notify(notificationId,
                new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setSmallIcon(android.R.drawable.stat_notify_more)
                        .setContentTitle(context.getString(R.string.app_name))
                        .setContentText(intent.getStringExtra(KEY_MESSAGE))
                        .setContentIntent(contentIntent)
                        .setAutoCancel(true)
                        .build());
    }
}
