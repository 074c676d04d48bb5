/*
 * These tests follow the alarms through the real app flow: finishSetup runs a new user's setup,
 * and the tests then inspect Robolectric's AlarmManager and NotificationManager shadows. fire()
 * hands the alarm broadcast straight to AlarmReceiver, while alarmAt finds a scheduled alarm by
 * its "alarm_id" extra and formats its trigger time. makeToday moves the JVM's default zone so
 * that today becomes a chosen weekday, and restoreZone puts the zone back after every test.
 */
package rs.dalmeria.prolomvoda;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import rs.dalmeria.prolomvoda._core.alarm.AlarmType;
import rs.dalmeria.prolomvoda.alarm.receiver.AlarmMidnightReceiver;
import rs.dalmeria.prolomvoda.alarm.receiver.AlarmReceiver;
import rs.dalmeria.prolomvoda.prolomvoda.home.HomeActivity;
import rs.dalmeria.prolomvoda.sync.SplashActivity;
import rs.dalmeria.prolomvoda.views.popup.PopupDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Alarms after a new user's setup with "Probava": drinks 30 minutes before meals. */
public class AlarmTest extends AppTestBase {

    /**
     * The zone is captured when JUnit creates the instance for each test, so it is the zone from
     * before any makeToday call.
     */
    private final TimeZone mZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(mZone);
    }

    /** Calendar reads the real clock, which Robolectric leaves alone: a zone whole days ahead makes today that weekday. */
    static void makeToday(int weekday) {
        Calendar now = Calendar.getInstance();
        // The +7 keeps the result between 0 and 6. For example, going from Wednesday (4) to
        // Saturday (7) gives 3 days, and going from Saturday (7) to Friday (6) gives (6 - 7 + 7) %
        // 7 = 6 days ahead.
        int days = (weekday - now.get(Calendar.DAY_OF_WEEK) + 7) % 7;
        // Starting from the current offset keeps the local time of day and changes only the date.
        // A SimpleTimeZone with a fixed offset has no daylight saving.
        int offset = now.getTimeZone().getOffset(now.getTimeInMillis()) + days * 86400000;
        TimeZone.setDefault(new SimpleTimeZone(offset, "Shifted"));
    }

    private static List<ShadowAlarmManager.ScheduledAlarm> scheduled(Context context) {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /** The time ("H:mm") the app's alarm with that id is set for, or null without one. */
    static String alarmAt(Context context, int alarmId) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled(context)) {
            // The match uses the intent extra, not the request code. An alarm without the extra
            // reads as 0, so it never matches a real id.
            if (shadowOf(alarm.operation).getSavedIntent().getIntExtra("alarm_id", 0) == alarmId) {
                return time(alarm.triggerAtTime);
            }
        }
        return null;
    }

    private static String time(long millis) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        return String.format(Locale.US, "%d:%02d", time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
    }

    /** Delivers the alarm's broadcast as AlarmManager does and returns its notification. */
    private Notification fire(AlarmType type) {
        // The idle gives the receiver time to run, and the notification is then looked up under
        // the alarm's own id.
        mApp.sendBroadcast(new Intent(mApp, AlarmReceiver.class).putExtra("alarm_id", type.id));
        idleFor(100);
        return shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(type.id);
    }

    /** J16: setup sets six daily alarms at the stored times: wake +15 min, meals -30 min, bed -15 min. */
    @Test
    public void setupSchedulesSixDailyAlarms() throws Exception {
        finishSetup("Ana", "Probava");
        // The times are listed in the order of AlarmType.values().
        String[] times = {"7:00", "7:15", "8:00", "13:00", "18:30", "21:45"};
        for (int i = 0; i < times.length; i++) {
            assertEquals(times[i], alarmAt(mApp, AlarmType.values()[i].id));
        }
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled(mApp)) {
            // Each alarm must fall within the next 24 hours, so every alarm is set for its next
            // occurrence.
            assertTrue(alarm.triggerAtTime - System.currentTimeMillis() <= 86400000);
        }
    }

    /** J17, J7: the wake alarm tells yesterday's total and leads to Home's popup; a meal alarm the glass; both come back. */
    @Test
    public void firedAlarmsNotifyAndComeBack() throws Exception {
        HomeActivity home = open(finishSetup("Ana", "Probava"));
        idleFor(100);
        // HomeTest.glass(home, 1) records one glass, and the wake text that follows is expected to
        // report 250 ml.
        HomeTest.glass(home, 1);
        Notification wake = fire(AlarmType.WAKE);
        assertEquals("Juče ste popili 250 ml vode. Danas treba da popijete 2000 ml vode.",
                wake.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Once it fires, the wake alarm is set again at 7:15.
        assertEquals("7:15", alarmAt(mApp, AlarmType.WAKE.id));
        List<Intent> broadcasts = shadowOf(mApp).getBroadcastIntents();
        // The last broadcast the app sent is the refresh that carries the id of the fired alarm.
        Intent refresh = broadcasts.get(broadcasts.size() - 1);
        assertEquals("intent_filter_finish_alarm", refresh.getAction());
        assertEquals(AlarmType.WAKE.id, refresh.getIntExtra("alarm_id", 0));

        Intent splash = shadowOf(wake.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The splash runs its usual wait and sync again before it starts the next screen, which is
        // then opened to find the popup.
        open(splash);
        idleFor(5000);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(mApp).peekNextStartedActivity() != null;
            }
        });
        open(nextStarted());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof PopupDialog);
        String text = HomeTest.text(popup.getWindow().getDecorView(), R.id.popupText);
        assertTrue(text.startsWith("Juče ste popili 250 ml vode!"));

        Notification lunch = fire(AlarmType.LUNCH);
        assertEquals("Vreme je da popijete 200 ml vode.", lunch.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Unlike the wake alarm, the lunch notification opens HomeActivity directly, and the lunch
        // alarm is set again at 13:00.
        Intent opens = shadowOf(lunch.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("13:00", alarmAt(mApp, AlarmType.LUNCH.id));
    }

    /** J18: setup sets the daily midnight broadcast; it sets the day's alarms again on weekend days only. */
    @Test
    public void midnightReschedulesOnWeekendDays() throws Exception {
        finishSetup("Ana", "Probava");
        ShadowAlarmManager.ScheduledAlarm midnight = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled(mApp)) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // The midnight alarm is identified by its receiver class. The other alarms are
            // cancelled, so the later count shows only what the midnight run adds back.
            if (intent.getComponent().getClassName().equals(AlarmMidnightReceiver.class.getName())) {
                midnight = alarm;
            } else {
                // As if the day's alarms had fired.
                ((AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
            }
        }
        assertEquals(916, shadowOf(midnight.operation).getSavedIntent().getIntExtra("alarm_manager_id", 0));
        // The midnight alarm triggers at 0:00 and repeats every AlarmManager.INTERVAL_DAY.
        assertEquals("0:00 " + AlarmManager.INTERVAL_DAY, time(midnight.triggerAtTime) + " " + midnight.interval);
        assertTrue(midnight.triggerAtTime - System.currentTimeMillis() <= 86400000);

        makeToday(Calendar.FRIDAY);
        // send() delivers the saved broadcast, just as the AlarmManager would when the alarm
        // fires.
        midnight.operation.send();
        idleFor(100);
        assertNull(alarmAt(mApp, AlarmType.LUNCH.id));
        makeToday(Calendar.SATURDAY);
        midnight.operation.send();
        idleFor(100);
        // Seven alarms means the six day alarms plus the midnight alarm.
        assertEquals(7, scheduled(mApp).size());
        assertEquals("13:00", alarmAt(mApp, AlarmType.LUNCH.id));
    }
}
