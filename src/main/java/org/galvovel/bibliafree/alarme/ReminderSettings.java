/*
 * Stores the daily reminder's hour, minute and on or off state in the "lembrete" preferences file,
 * one key each. Each getter returns its default while its key is unset, and the setters save with
 * apply, which writes in the background while later reads already see the new value.
 */
package org.galvovel.bibliafree.alarme;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The daily reminder's time and on/off state, kept in SharedPreferences. It starts at 17:01, on.
 */
public class ReminderSettings {
    private final SharedPreferences prefs;

    public ReminderSettings(Context context) {
        prefs = context.getSharedPreferences("lembrete", Context.MODE_PRIVATE);
    }

    public int getHour() {
        return prefs.getInt("hora", 17);
    }

    public void setHour(int hour) {
        prefs.edit().putInt("hora", hour).apply();
    }

    public int getMinute() {
        return prefs.getInt("minuto", 1);
    }

    public void setMinute(int minute) {
        prefs.edit().putInt("minuto", minute).apply();
    }

    public boolean isEnabled() {
        return prefs.getBoolean("ativo", true);
    }

    public void setEnabled(boolean enabled) {
        prefs.edit().putBoolean("ativo", enabled).apply();
    }
}
