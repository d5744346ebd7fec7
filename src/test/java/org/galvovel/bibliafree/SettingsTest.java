/*
 * Drives SettingsAPP: its three list entries, the colour picker, the font grid, the about dialog
 * and mail link, and the daily reminder with its alarm, notification and SplashNotify screen.
 * Entries are opened by position with clickEntry. Choices are read back from the "biblia" shared
 * preferences, from Robolectric's alarm and notification shadows and from Biblia_main's statics.
 * Effects on the reading screen are checked by pausing a Biblia_main, changing a setting and
 * resuming it.
 */
package org.galvovel.bibliafree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import java.time.Duration;
import org.galvovel.bibliafree.alarme.ReminderSettings;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Before
    public void reset() throws Exception {
        TestSupport.resetStatics();
    }

    /**
     * Builds SettingsAPP and runs it through setup with no intent extras.
     */
    static ActivityController<SettingsAPP> settings() {
        return Robolectric.buildActivity(SettingsAPP.class).setup();
    }

    /**
     * The position doubles as the item id passed to the click listener; 0 is the colour picker, 1
     * the font list and 2 the versions list.
     */
    static void clickEntry(SettingsAPP settings, int position) {
        ListView list = (ListView) settings.findViewById(R.id.lv);
        list.performItemClick(null, position, position);
    }

    @Test
    public void listsItsThreeEntriesWithIcons() {
        SettingsAPP settings = settings().get();
        ListView list = (ListView) settings.findViewById(R.id.lv);
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals(settings.getString(R.string.versao), ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals(R.drawable.ic_language_black_24dp,
                shadowOf(((ImageView) row.findViewById(R.id.thumbnail)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void chosenColourIsKeptAfterBack() {
        SettingsAPP settings = settings().get();
        clickEntry(settings, 0);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The picker's view holds the swatches as children; child 4 is picked, and its
        // ColorDrawable colour is the value expected in preferences.
        View swatch = ((ViewGroup) shadowOf(picker).getView()).getChildAt(4);
        int chosen = ((ColorDrawable) swatch.getBackground()).getColor();
        swatch.performClick();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper clock moves 700 ms so delayed work after the choice runs before back is
        // pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        settings.onBackPressed();
        // The colour is found under "cores" once back has been pressed.
        assertEquals(chosen, TestSupport.context().getSharedPreferences("biblia", 0).getInt("cores", 0));

        SettingsAPP again = settings().get();
        // A new screen fades its toolbar in; after 600 ms the second layer of the
        // TransitionDrawable holds the chosen colour.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TransitionDrawable fade = (TransitionDrawable) again.toolbar.getBackground();
        assertEquals(chosen, ((ColorDrawable) fade.getDrawable(1)).getColor());
    }

    @Test
    public void chosenFontIsUsedByAVerseRow() {
        // Built before the version is written, then set up and paused, so the font change is seen
        // on resume.
        ActivityController<Biblia_main> main = Robolectric.buildActivity(Biblia_main.class);
        TestSupport.writeVersion("a.mp3", ReadingTest.VERSES);
        main.setup().pause();
        SettingsAPP settings = settings().get();
        clickEntry(settings, 1);
        GridView fonts = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gvfont);
        // Fourteen fonts are offered; row 4's preview uses its own typeface, not the default.
        assertEquals(14, fonts.getAdapter().getCount());
        TextView preview = (TextView) fonts.getAdapter().getView(4, null, fonts).findViewById(R.id.title);
        assertNotEquals(Typeface.DEFAULT, preview.getTypeface());
        fonts.performItemClick(null, 4, 4);
        // Clicking position 4 stores "5", so the stored font is one-based, and sets the
        // fontChanged flag to 1.
        assertEquals("5", TestSupport.context().getSharedPreferences("biblia", 0).getString("font", null));
        assertEquals(1, Biblia_main.fontChanged);
        View chosen = fonts.getAdapter().getView(4, null, fonts);
        // When rebuilt, the chosen row shows the selected text.
        assertEquals(settings.getString(R.string.selecionado), ((TextView) chosen.findViewById(R.id.subt)).getText().toString());

        main.resume();
        // Resuming the reading screen clears the flag, and its verse rows use the new typeface.
        assertEquals(0, Biblia_main.fontChanged);
        ListView verses = (ListView) main.get().findViewById(R.id.lvverses);
        TextView verse = (TextView) verses.getAdapter().getView(0, null, verses).findViewById(R.id.title);
        assertNotEquals(Typeface.DEFAULT, verse.getTypeface());
    }

    @Test
    public void aboutShowsTheVersionAndContactWithoutMailAppSaysSo() {
        SettingsAPP settings = settings().get();
        settings.findViewById(R.id.tv_agree_terms_label).performClick();
        Dialog about = ShadowDialog.getLatestDialog();
        assertEquals("version 1.0", ((TextView) about.findViewById(R.id.tvers)).getText().toString());
        about.findViewById(R.id.txok).performClick();
        assertFalse(about.isShowing());

        // checkActivities(true) makes starting an intent with no matching activity fail, as on a
        // device without a mail app, so the screen shows the ntem toast.
        shadowOf(settings.getApplication()).checkActivities(true);
        settings.findViewById(R.id.tvmail).performClick();
        assertEquals(settings.getString(R.string.ntem), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchSetsAndCancelsTheAlarmAndThePickerSetsTheTime() {
        SettingsAPP settings = settings().get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) settings.getSystemService(Context.ALARM_SERVICE));
        ReminderSettings reminder = new ReminderSettings(settings);
        // The reminder is on by default and setup schedules one alarm.
        assertTrue(reminder.isEnabled());
        assertEquals(1, alarms.getScheduledAlarms().size());

        settings.reminderSwitch.setChecked(false);
        assertFalse(reminder.isEnabled());
        assertEquals(0, alarms.getScheduledAlarms().size());
        settings.reminderSwitch.setChecked(true);
        // Turning the switch back on schedules a repeating alarm with a one-day interval.
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.getNextScheduledAlarm().interval);

        settings.findViewById(R.id.ll_set_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The picker is set to 8:30 and confirmed with its positive button.
        picker.updateTime(8, 30);
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals(8, reminder.getHour());
        assertEquals(30, reminder.getMinute());
        assertEquals("08:30 AM", settings.reminderTimeText.getText().toString());
        // The new time shows in 12-hour form, and one alarm remains scheduled.
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void reminderSwitchedOffStaysOffWhenTheScreenOpensAgain() {
        // The switch state is stored, so a second screen opens with it off and no alarm.
        settings().get().reminderSwitch.setChecked(false);
        SettingsAPP again = settings().get();
        assertFalse(again.reminderSwitch.isChecked());
        assertFalse(new ReminderSettings(again).isEnabled());
        assertEquals(0, shadowOf((AlarmManager) again.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
        // With no time picked, the default 05:01 PM is shown.
        assertEquals("05:01 PM", again.reminderTimeText.getText().toString());
    }

    @Test
    public void firedAlarmPostsTheNotificationThatOpensSplashNotify() throws Exception {
        SettingsAPP settings = settings().get();
        AlarmManager alarmManager = (AlarmManager) settings.getSystemService(Context.ALARM_SERVICE);
        // Sending the scheduled PendingIntent fires the alarm; idling then lets the notification
        // be posted.
        shadowOf(alarmManager).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(settings.getString(R.string.app_name), shadowOf(posted).getContentTitle().toString());
        Intent open = shadowOf(posted.contentIntent).getSavedIntent();
        // The notification's content intent opens SplashNotify.
        assertEquals(SplashNotify.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void splashNotifyOpensTheStoredTextOrTheReadingScreen() {
        // commit writes "textod" synchronously, before SplashNotify reads it.
        TestSupport.context().getSharedPreferences("biblia", 0).edit().putString("textod", "Leia hoje").commit();
        SplashNotify withText = Robolectric.buildActivity(SplashNotify.class).setup().get();
        // Eight seconds of looper time pass the splash screen's delay, after which it starts
        // Notification_act with the stored text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        Intent next = shadowOf(withText).getNextStartedActivity();
        assertEquals(Notification_act.class.getName(), next.getComponent().getClassName());
        Notification_act shown = Robolectric.buildActivity(Notification_act.class, next).setup().get();
        assertEquals("Leia hoje", ((TextView) shown.findViewById(R.id.tvnotif)).getText().toString());

        // Without "textod" the splash goes to the reading screen instead.
        TestSupport.context().getSharedPreferences("biblia", 0).edit().remove("textod").commit();
        SplashNotify without = Robolectric.buildActivity(SplashNotify.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(Biblia_main.class.getName(), shadowOf(without).getNextStartedActivity().getComponent().getClassName());
    }
}
