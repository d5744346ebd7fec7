/*
 * Turns an hour and minute into the next matching wall-clock moment and registers a daily
 * repeating wakeup alarm aimed at a receiver class. Both setReminder and cancelReminder build the
 * PendingIntent the same way, with request code 0 and an intent for the receiver, so cancelling
 * matches what was set and setting again replaces the earlier alarm.
 */
package org.galvovel.bibliafree.alarme;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Sets and cancels the daily alarm that goes to a receiver class.
 */
public class AlarmScheduler {

    /**
     * Repeats every day from the next time the clock shows hour:minute.
     */
    public static void setReminder(Context context, Class<?> receiver, int hour, int minute) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        // If the time is not later than now, it moves to tomorrow: at 18:00 a 17:01 reminder first
        // fires at 17:01 the next day, and a time equal to now also moves on.
        if (!time.after(Calendar.getInstance())) {
            time.add(Calendar.DATE, 1);
        }
        alarmManager(context).setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, alarmIntent(context, receiver));
    }

    public static void cancelReminder(Context context, Class<?> receiver) {
        PendingIntent intent = alarmIntent(context, receiver);
        alarmManager(context).cancel(intent);
        // Cancels the PendingIntent itself as well as the alarm.
        intent.cancel();
    }

    private static AlarmManager alarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static PendingIntent alarmIntent(Context context, Class<?> receiver) {
        return PendingIntent.getBroadcast(context, 0, new Intent(context, receiver),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
