/*
 * Tests the app's rules without driving the screens: the daily amounts and percentage in
 * AmountValues, the words that Translation and Indication make from keys, enum lookups by stored
 * values, the DateTimeUtils formats, and the change of day in DrinkStorage. Every check reads and
 * writes the app's shared storage through mApp, so each test first stores the indication, drinks
 * or date marker it needs. rollOver repeats the resume-time day check, so a new day can be driven
 * without an activity.
 */
package rs.dalmeria.prolomvoda;

import android.storage.SharedStorage;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

import rs.dalmeria.prolomvoda._core.Gender;
import rs.dalmeria.prolomvoda._core.alarm.AlarmType;
import rs.dalmeria.prolomvoda._core.api.model.Consummation;
import rs.dalmeria.prolomvoda._core.api.model.Indication;
import rs.dalmeria.prolomvoda._core.storage.DrinkStorage;
import rs.dalmeria.prolomvoda._core.storage.GlobalStorage;
import rs.dalmeria.prolomvoda.prolomvoda.home.AmountValues;
import rs.dalmeria.prolomvoda.prolomvoda.home.DrinkModel;
import rs.dalmeria.prolomvoda.prolomvoda.setup.Day;
import rs.dalmeria.prolomvoda.prolomvoda.setup.Meal;
import rs.dalmeria.prolomvoda.prolomvoda.setup.steps.Translation;
import rs.dalmeria.prolomvoda.utils.DateTimeUtils;
import rs.dalmeria.prolomvoda.utils.DateTimeUtils.Period;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RulesTest extends AppTestBase {

    /**
     * DrinkStorage's day-marker key; the marker time is stored as a string of milliseconds.
     */
    private static final String DATE_KEY = "rs.dalmeria.prolomvoda._core.storage.DrinkStorage::date";

    /** J7: the bottle row's target, drunk, left and percent; hydration takes its own amount. */
    @Test
    public void amountValuesFollowTargetAndDrinks() {
        GlobalStorage.storeIndication(mApp, indication("Probava", 2000, -30));
        // With no drinks, all 2000 ml are left at 0 percent.
        assertAmounts(2000, 0, 2000, "0");
        DrinkStorage.storeDrinkToHistory(mApp, new DrinkModel(1L, 500));
        DrinkStorage.storeDrinkToHistory(mApp, new DrinkModel(2L, 1000));
        // 1500 of 2000 is 75%, leaving 500 ml.
        assertAmounts(2000, 1500, 500, "75");
        DrinkStorage.storeDrinkToHistory(mApp, new DrinkModel(3L, 1000));
        // 2500 ml is over the target, so left stops at 0 and the percentage at 100.
        assertAmounts(2000, 2500, 0, "100");
        // Removes by drink id, here the 500 ml drink: 2000 ml drunk, still 0 left and 100%.
        DrinkStorage.removeDrinkFromHistory(mApp, 1L);
        assertAmounts(2000, 2000, 0, "100");

        GlobalStorage.storeIndication(mApp, indication("Hidratacija", 4000, 0));
        GlobalStorage.storeHydrationAmount(mApp, "3000");
        // For Hidratacija the stored 3000 ml replaces the indication's 4000 ml target; 2000 of
        // 3000 is 66.7%, truncated to 66.
        assertAmounts(3000, 2000, 1000, "66");
    }

    /** J6: speed, sip, schedule and minutes keys become the proposition's words and announcement. */
    @Test
    public void translationTurnsKeysIntoWords() throws Exception {
        assertEquals(R.string.Fast, Translation.speed("fast"));
        // A null speed and an empty sip fall back to the medium words.
        assertEquals(R.string.Medium, Translation.speed(null));
        assertEquals(R.string.Big_sip, Translation.sip("large"));
        assertEquals(R.string.Medium_sip, Translation.sip(""));
        // A positive schedule of 60 maps to the after-meal word.
        assertEquals(R.string.After_meal, Translation.schedule(60));
        assertEquals("1 minut", Translation.minute(mApp, 1));

        Indication probava = indication("Probava", 2000, -30);
        probava.mapConsummation(mApp);
        HashMap<String, String> words = probava.getConsummationMap();
        // Slow, small and a schedule of -30 become sporo, malim gutljajima, 30 minuta and pre
        // obroka: the sign chooses before or after the meal, and the minutes are shown without it.
        assertEquals("sporo|malim gutljajima|200ml|30 minuta|pre obroka", words.get("speed") + "|"
                + words.get("sip") + "|" + words.get("volume") + "|" + words.get("minutes") + "|"
                + words.get("schedule_minutes"));
        assertEquals(" 30 minuta pre obroka", GlobalStorage.getTextForAnnouncement(mApp));
        // An indication serializes whole, its consummation included.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(probava);
    }

    /** J4, J17: stored gender names and alarm ids map back to their constants and storage keys. */
    @Test
    public void lookupsMapStoredValuesBack() {
        assertEquals(Gender.MALE, Gender.getByType(Gender.MALE.name()));
        assertEquals(Gender.FEMALE, Gender.getByType(Gender.FEMALE.name()));
        // An unknown name, the empty one included, maps to UNKNOWN.
        assertEquals(Gender.UNKNOWN, Gender.getByType(""));

        for (AlarmType type : AlarmType.values()) {
            // Every alarm type, UNKNOWN included, must come back unchanged from its id.
            assertEquals(type, AlarmType.getFromId(type.id));
        }
        for (Meal meal : Meal.values()) {
            // Each meal's keys equal those of the alarm type with the same name, so Meal and
            // AlarmType read the same stored times.
            assertEquals(meal.regularKey, AlarmType.valueOf(meal.name()).weekdayKey);
            assertEquals(meal.weekendKey, AlarmType.valueOf(meal.name()).weekendKey);
        }
        // The Day keys are stored with a weekday_ or weekend_ prefix for the wake and bed alarms.
        assertEquals("weekday_" + Day.WAKE_TIME.key, AlarmType.WAKE.weekdayKey);
        assertEquals("weekend_" + Day.BED_TIME.key, AlarmType.BED.weekendKey);
    }

    /** J5, J9, J14: dates stored, shown, compared and asked for as the screens and server expect. */
    @Test
    public void dateTimeUtilsFormatsParsesAndCompares() {
        // The month is zero-based as in Calendar: 0 is January.
        assertEquals("2024-01-05", DateTimeUtils.getFormattedDate(2024, 0, 5));
        // formatDate drops leading zeros, while getFormattedDate(String) keeps them.
        assertEquals("5.3.2024.", DateTimeUtils.formatDate("2024-03-05"));
        assertEquals("05.03.2024.", DateTimeUtils.getFormattedDate("2024-03-05"));
        assertEquals("9:05", DateTimeUtils.getPrettyTime(9, 5));
        assertEquals("7:30", DateTimeUtils.getTimeFromMilliseconds(DateTimeUtils.getTimeInMilliseconds(7, 30)));
        // The expected value is local midnight of that date, as GregorianCalendar gives for a date
        // without a time.
        assertEquals(new GregorianCalendar(2024, 2, 5).getTimeInMillis(), DateTimeUtils.getDateInMillis("2024-03-05"));

        assertTrue(DateTimeUtils.isFirstDateBeforeSecond("2024-03-04", "2024-03-05"));
        assertTrue(DateTimeUtils.isFirstDateBeforeSecond("2023-12-31", "2024-01-01"));
        // The comparison is strict: equal dates are not before each other.
        assertFalse(DateTimeUtils.isFirstDateBeforeSecond("2024-03-05", "2024-03-05"));

        Calendar day = new GregorianCalendar(2024, 2, 1);
        // For 1 March 2024 the week query is that same date, month and year are cut short, and
        // yesterday crosses into the leap day, 29 February.
        assertEquals("2024-03-01|2024-03-01|2024-03|2024|2024-02-29",
                DateTimeUtils.getTimePeriodQuery(day, Period.DAY) + "|"
                + DateTimeUtils.getTimePeriodQuery(day, Period.WEEK) + "|"
                + DateTimeUtils.getTimePeriodQuery(day, Period.MONTH) + "|"
                + DateTimeUtils.getTimePeriodQuery(day, Period.YEAR) + "|"
                + DateTimeUtils.getTimePeriodQuery(day, Period.YESTERDAY));

        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // isWeekend follows the current day, so the expected value is computed from the same
        // clock.
        assertEquals(today == Calendar.SATURDAY || today == Calendar.SUNDAY, DateTimeUtils.isWeekend());
    }

    /** J19: a new day keeps yesterday's total and starts an empty history; the same day keeps it. */
    @Test
    public void newDayRollsDrinksOver() {
        Calendar now = Calendar.getInstance();
        // With no marker yet the first check is false and stores today's marker, so the second
        // check is true.
        assertFalse(DrinkStorage.isSameDay(mApp, now));
        assertTrue(DrinkStorage.isSameDay(mApp, now));
        now.set(Calendar.HOUR_OF_DAY, 23);
        now.set(Calendar.MINUTE, 59);
        // Still the same day at 23:59.
        assertTrue(DrinkStorage.isSameDay(mApp, now));
        now.add(Calendar.MINUTE, 2);
        // Two minutes later is 00:01 on the next day, so the check is false.
        assertFalse(DrinkStorage.isSameDay(mApp, now));

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // Puts the marker one day back so the next check sees a new day.
        SharedStorage.put(mApp, DATE_KEY, "" + yesterday.getTimeInMillis());
        DrinkStorage.storeDrinkToHistory(mApp, new DrinkModel(1L, 300));
        DrinkStorage.storeDrinkToHistory(mApp, new DrinkModel(2L, 200));
        rollOver();
        // 300 + 200 = 500 ml moved to yesterday's total.
        assertEquals(500, DrinkStorage.getDrinkAmountFromYesterday(mApp));
        assertEquals(0, DrinkStorage.getDrinkHistory(mApp).size());
        // refreshDate stored today's marker.
        assertTrue(DrinkStorage.isSameDay(mApp, Calendar.getInstance()));

        // Kept to show that a refresh on the same day leaves the marker unchanged.
        String firstSeen = SharedStorage.getString(mApp, DATE_KEY, "");
        DrinkStorage.storeDrinkToHistory(mApp, new DrinkModel(3L, 250));
        rollOver();
        DrinkStorage.refreshDate(mApp);
        assertEquals(firstSeen, SharedStorage.getString(mApp, DATE_KEY, ""));
        assertEquals(250, DrinkStorage.getDrinkAmount(mApp));
        // On the same day rollOver did nothing, so today's 250 ml stays and yesterday's 500 ml is
        // not replaced.
        assertEquals(500, DrinkStorage.getDrinkAmountFromYesterday(mApp));
    }

    /** The day check BaseActivity.onResume runs once intro and setup are done. */
    private void rollOver() {
        // Yesterday's total is set while today's drinks are still in the history, and
        // refreshDrinkHistory empties the history only after that.
        if (!DrinkStorage.isSameDay(mApp, Calendar.getInstance())) {
            DrinkStorage.setDrinkAmountFromYesterday(mApp);
            DrinkStorage.refreshDate(mApp);
            DrinkStorage.refreshDrinkHistory(mApp);
        }
    }

    private void assertAmounts(int target, int drunk, int left, String percent) {
        // A new AmountValues for each check, built from the current storage.
        AmountValues values = new AmountValues(mApp);
        assertEquals(target + "|" + drunk + "|" + left + "|" + percent, values.getDailyWaterAmountToDrink()
                + "|" + values.getDrinkAmount() + "|" + values.getWaterLeftToDrink() + "|" + values.getPercentage());
    }

    private Indication indication(String name, int target, int schedule) {
        // Only the name, target and schedule vary; the consummation is always slow, small sips of
        // 200 ml.
        return new Indication(1, name, "", "", target, null, "", new Consummation("slow", "small", schedule, 200));
    }
}
