/*
 * Describes each alarm kind by a numeric id, icons for its active, done and missed states, and the
 * storage keys its weekday and weekend times are kept under. getFromId turns an id back into a
 * constant, with UNKNOWN as the fallback.
 */
package rs.dalmeria.prolomvoda._core.alarm;

import rs.dalmeria.prolomvoda.R;
import rs.dalmeria.prolomvoda._core.GlobalValues;
import rs.dalmeria.prolomvoda._core.storage.GlobalStorage;

public enum AlarmType {
    /**
     * It has no icons (all 0) and uses the same wake keys as WAKE, so its time comes from the
     * stored wake time.
     */
    MORNING_REMINDER(
        182,
        0,
        0,
        0,
        GlobalValues.WAKE_WEEKDAY_KEY,
        GlobalValues.WAKE_WEEKEND_KEY
    ),
    WAKE(
        125,
        R.drawable.alarm_start_active,
        R.drawable.alarm_start_done,
        R.drawable.alarm_start_missed,
        GlobalValues.WAKE_WEEKDAY_KEY,
        GlobalValues.WAKE_WEEKEND_KEY
    ),
    /**
     * Meal keys are the keys the meal times are stored under.
     */
    BREAKFAST(
        123,
        R.drawable.alarm_breakfast_active,
        R.drawable.alarm_breakfast_done,
        R.drawable.alarm_breakfast_missed,
        GlobalStorage.Meal.REGULAR_BREAKFAST_TIME,
        GlobalStorage.Meal.WEEKEND_BREAKFAST_TIME
    ),
    LUNCH(
        234,
        R.drawable.alarm_lunch_active,
        R.drawable.alarm_lunch_done,
        R.drawable.alarm_lunch_missed,
        GlobalStorage.Meal.REGULAR_LUNCH_TIME,
        GlobalStorage.Meal.WEEKEND_LUNCH_TIME
    ),
    DINNER(
        345,
        R.drawable.alarm_dinner_active,
        R.drawable.alarm_dinner_done,
        R.drawable.alarm_dinner_missed,
        GlobalStorage.Meal.REGULAR_DINNER_TIME,
        GlobalStorage.Meal.WEEKEND_DINNER_TIME
    ),
    BED(
        152,
        R.drawable.alarm_end_active,
        R.drawable.alarm_end_done,
        R.drawable.alarm_end_missed,
        GlobalValues.BED_WEEKDAY_KEY,
        GlobalValues.BED_WEEKEND_KEY
    ),
    /**
     * UNKNOWN also has id 0, and getFromId(0) returns it.
     */
    UNKNOWN(0, 0, 0, 0, "", "");
    ;

    /**
     * Ids must stay unique, because getFromId returns the first constant with a matching id in
     * declaration order.
     */
    public int id;
    public int iconActive;
    public int iconDone;
    public int iconMissed;
    public String weekdayKey;
    public String weekendKey;

    AlarmType(int id, int iconActive, int iconDone, int iconMissed, String weekdayKey, String weekendKey) {
        this.id = id;
        this.iconActive = iconActive;
        this.iconDone = iconDone;
        this.iconMissed = iconMissed;
        this.weekdayKey = weekdayKey;
        this.weekendKey = weekendKey;
    }

    /**
     * A linear scan over all constants. For example, 234 gives LUNCH, and an id no constant has
     * gives UNKNOWN.
     */
    public static AlarmType getFromId(int id) {
        for (AlarmType alarmType : AlarmType.values()) {
            if (alarmType.id == id) {
                return alarmType;
            }
        }
        return UNKNOWN;
    }
}
