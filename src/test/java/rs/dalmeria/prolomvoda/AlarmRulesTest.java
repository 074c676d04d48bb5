/*
 * These tests check AlarmGenerator's scheduling rules directly on stored settings, without going
 * through the screens, and read the results from Robolectric's AlarmManager shadow. storeTherapy
 * writes what setup would write and returns the shared generator. scheduled() turns the alarms
 * into a sorted map from request code to "H:mm", so a whole schedule compares as one string. Some
 * expectations depend on the real weekday, and one test moves the default time zone for its
 * duration and restores it afterwards.
 */
package rs.dalmeria.prolomvoda;

import android.app.AlarmManager;
import android.content.Context;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.TreeMap;

import rs.dalmeria.prolomvoda._core.GlobalValues;
import rs.dalmeria.prolomvoda._core.alarm.AlarmTime;
import rs.dalmeria.prolomvoda._core.alarm.AlarmType;
import rs.dalmeria.prolomvoda._core.api.model.Consummation;
import rs.dalmeria.prolomvoda._core.api.model.Indication;
import rs.dalmeria.prolomvoda._core.storage.DrinkStorage;
import rs.dalmeria.prolomvoda._core.storage.GlobalStorage;
import rs.dalmeria.prolomvoda.alarm.AlarmGenerator;
import rs.dalmeria.prolomvoda.prolomvoda.home.AlarmStateModel;
import rs.dalmeria.prolomvoda.prolomvoda.home.DrinkModel;
import rs.dalmeria.prolomvoda.utils.DateTimeUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AlarmRulesTest extends AppTestBase {

    private static final long MINUTE = 60000L;

    /** J16: alarms are scheduled inside the therapy dates (end day included) and cancelled outside. */
    @Test
    public void therapyDatesDecideScheduledOrCancelled() {
        AlarmGenerator generator = storeTherapy("Probava", -30);
        String[][] cases = {
            {day(1), "", "0"}, {day(-1), "", "6"}, {day(-7), day(-1), "0"},
            {day(0), day(0), "6"}, {day(-7), day(-2), "0"}, {day(-1), day(1), "6"}};
        for (String[] c : cases) {
            GlobalStorage.storeTherapyStartDate(mApp, c[0]);
            GlobalStorage.storeTherapyEndDate(mApp, c[1]);
            generator.scheduleAlarms();
            // The midnight alarm stays scheduled in every case, so it is subtracted from the count
            // and checked separately.
            assertEquals(c[0] + ".." + c[1], Integer.parseInt(c[2]), scheduled().size() - 1);
            assertTrue(scheduled().containsKey(GlobalValues.ALARM_MANAGER_ID));
        }
    }

    /** J14, J16: six alarms at the stored times with their offsets; weekend times only on a weekend day in weekend mode. */
    @Test
    public void weekendChoiceAndOffsets() {
        AlarmGenerator generator = storeTherapy("Probava", -30);
        generator.scheduleAlarms();
        // With an offset of -30, the meals at 8:30, 13:00 and 19:00 become 8:00, 12:30 and 18:30.
        // Waking at 7:00 plus 15 minutes gives 7:15, bed at 23:00 minus 15 gives 22:45, and one
        // alarm stays at the wake time, 7:00.
        String weekday = "{123=8:00, 125=7:15, 152=22:45, 182=7:00, 234=12:30, 345=18:30, 916=0:00}";
        assertEquals(weekday, scheduled().toString());

        generator.setWeekendAlarmsActive(true);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        boolean weekendDay = today == Calendar.SATURDAY || today == Calendar.SUNDAY;
        // The weekend values follow the same rules: waking at 9:00 gives 9:15, meals at 10:00,
        // 14:00 and 20:00 give 9:30, 13:30 and 19:30, and bed at 23:30 gives 23:15. The 7:00 alarm
        // does not move.
        String weekend = "{123=9:30, 125=9:15, 152=23:15, 182=7:00, 234=13:30, 345=19:30, 916=0:00}";
        assertEquals(weekendDay ? weekend : weekday, scheduled().toString());

        generator.setWeekendAlarmsActive(false);
        assertEquals(weekday, scheduled().toString());

        // Only the weekday wake time moves the morning reminder.
        GlobalStorage.saveIntro(mApp);
        GlobalStorage.saveSetup(mApp);
        // With intro and setup both saved, changing the weekend wake time to 9:20 leaves the
        // morning reminder at the weekday 7:00.
        generator.setWakeTime("weekend", 9, 20);
        assertEquals("7:00", scheduled().get(AlarmType.MORNING_REMINDER.id));

        // Clearing the singleton makes getInstance build a new generator that reads the stored
        // weekend flag. isWeekend is then expected to be true only on a Saturday or Sunday.
        AlarmGenerator.instance = null;
        GlobalStorage.Meal.storeWeekendActive(mApp, true);
        assertEquals(weekendDay, AlarmGenerator.getInstance(mApp).isWeekend());
    }

    /** J16: the hydration indication schedules no alarms and, after setup, cancels the others. */
    @Test
    public void hydrationHasNoAlarms() {
        AlarmGenerator generator = storeTherapy("Bubrezi", 60);
        generator.scheduleAlarms();
        // With a +60 schedule, the meals become 9:30, 14:00 and 20:00, while the wake-based and
        // bed-based alarms keep 7:15, 7:00 and 22:45.
        assertEquals("{123=9:30, 125=7:15, 152=22:45, 182=7:00, 234=14:00, 345=20:00, 916=0:00}", scheduled().toString());

        GlobalStorage.saveIntro(mApp);
        GlobalStorage.saveSetup(mApp);
        generator.changeIndication(indication("Hidratacija", 0));
        // Only the midnight alarm remains after the switch, and scheduling again adds nothing.
        assertEquals(1, scheduled().size());
        generator.scheduleAlarms();
        assertEquals(1, scheduled().size());
    }

    /** J7: an alarm is done with a drink within 15 minutes of it, else missed 15 minutes after it, else active. */
    @Test
    public void alarmStateFollowsDrinksAndTime() {
        // The default zone is JVM-wide, so it is put back in finally, even when an assertion
        // fails.
        TimeZone saved = TimeZone.getDefault();
        // A zone where it is noon now, so that an hour either side stays today.
        long utcMinutes = System.currentTimeMillis() / MINUTE % 1440;
        // utcMinutes counts the minutes since UTC midnight, and an offset of 720 - utcMinutes puts
        // the local time at noon. For example, 03:00 UTC gives 180 and an offset of +9 h, while
        // 20:00 UTC gives 1200 and an offset of -8 h.
        TimeZone.setDefault(new SimpleTimeZone((int) ((720 - utcMinutes) * MINUTE), "noon"));
        try {
            AlarmGenerator generator = storeTherapy("Probava", -30);
            long now = System.currentTimeMillis();
            AlarmTime past = new AlarmTime(now, -60 * MINUTE);
            AlarmTime recent = new AlarmTime(now, -10 * MINUTE);
            AlarmTime future = new AlarmTime(now, 60 * MINUTE);

            // The alarm an hour ago is past its 15-minute window and counts as missed. The one ten
            // minutes ago is still inside the window and counts as active, and so does the one an
            // hour ahead.
            assertState(AlarmType.LUNCH.iconMissed, R.color.alarm_inactive, generator.getAlarmState(past, AlarmType.LUNCH));
            assertState(AlarmType.LUNCH.iconActive, R.color.txt_default, generator.getAlarmState(recent, AlarmType.LUNCH));
            assertState(AlarmType.BED.iconActive, R.color.txt_default, generator.getAlarmState(future, AlarmType.BED));

            // A drink well before the alarms leaves each state as the time gives it.
            DrinkStorage.storeDrinkToHistory(mApp, new DrinkModel(now - 180 * MINUTE, 200));
            assertState(AlarmType.BED.iconActive, R.color.txt_default, generator.getAlarmState(future, AlarmType.BED));
            assertState(AlarmType.LUNCH.iconMissed, R.color.alarm_inactive, generator.getAlarmState(past, AlarmType.LUNCH));

            // A drink 10 minutes after the past alarm: done, and that alarm is cancelled.
            generator.scheduleAlarms();
            DrinkStorage.storeDrinkToHistory(mApp, new DrinkModel(now - 50 * MINUTE, 330));
            assertState(AlarmType.LUNCH.iconDone, R.color.alarm_inactive, generator.getAlarmState(past, AlarmType.LUNCH));
            assertFalse(scheduled().containsKey(AlarmType.LUNCH.id));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    private void assertState(int icon, int color, AlarmStateModel state) {
        assertEquals(icon, state.getIcon());
        assertEquals(color, state.getTextColor());
    }

    /** Stores what setup stores: an indication, today's therapy start and the day and meal times. */
    private AlarmGenerator storeTherapy(String name, int schedule) {
        GlobalStorage.storeIndication(mApp, indication(name, schedule));
        GlobalStorage.storeTherapyStartDate(mApp, day(0));
        // Wake, breakfast, lunch, dinner, bed: weekdays 7:00 8:30 13:00 19:00 23:00, weekends 9:00 10:00 14:00 20:00 23:30.
        int[] minutes = {420, 510, 780, 1140, 1380, 540, 600, 840, 1200, 1410};
        // i % 5 + 1 maps both i 0..4 and i 5..9 to AlarmType.values()[1..5], so values()[0] never
        // gets a stored time. The first five go under weekdayKey and the rest under weekendKey.
        // For example, 510 becomes 510 / 60 = 8 and 510 % 60 = 30, that is 8:30.
        for (int i = 0; i < 10; i++) {
            AlarmType type = AlarmType.values()[i % 5 + 1];
            GlobalStorage.Meal.storeMealTime(mApp, i < 5 ? type.weekdayKey : type.weekendKey,
                    DateTimeUtils.getTimeInMilliseconds(minutes[i] / 60, minutes[i] % 60));
        }
        return AlarmGenerator.getInstance(mApp);
    }

    private Indication indication(String name, int schedule) {
        // Only the name and the schedule offset change between tests. Every other field of the
        // Indication is fixed.
        return new Indication(1, name, "", "", 2000, null, "",
                new Consummation("slow", "small", schedule, 200));
    }

    private String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        // The date is formatted in the default zone, so a shifted zone moves which day counts as
        // today. Locale.US keeps the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    /** Scheduled alarms as request code (alarm id) = trigger "hour:minute"; 916 is the midnight one. */
    private Map<Integer, String> scheduled() {
        AlarmManager alarmManager = (AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE);
        // The TreeMap orders entries by request code, so toString gives a stable string. Two
        // alarms with the same code would leave only the later one.
        Map<Integer, String> alarms = new TreeMap<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            alarms.put(shadowOf(alarm.operation).getRequestCode(), DateTimeUtils.getTimeFromMilliseconds(alarm.triggerAtTime));
        }
        return alarms;
    }
}
