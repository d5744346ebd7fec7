/*
 * Runs when the daily alarm's broadcast arrives and posts one reminder notification. On API 26 and
 * above it first registers the notification channel, which the builder names. Tapping the
 * notification starts SplashNotify through a PendingIntent, and the notification removes itself
 * when tapped.
 */
package org.galvovel.bibliafree.alarme;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import org.galvovel.bibliafree.R;
import org.galvovel.bibliafree.SplashNotify;

/**
 * Gets the daily reminder's alarm and posts the reminder notification, whose tap opens
 * SplashNotify.
 */
public class AlarmReceiver extends BroadcastReceiver {
    static final String CHANNEL = "lembrete";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are required from API 26; creating one again with the same id does not add
            // a second channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // FLAG_IMMUTABLE is required for PendingIntents on newer Android releases;
        // FLAG_UPDATE_CURRENT refreshes an existing matching PendingIntent instead of making a new
        // one.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, SplashNotify.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The fixed id 1 means each day's reminder replaces the previous one if it is still shown.
        manager.notify(1, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.lembrete))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
