/*
 * Persists onboarding flags, the chosen indication as Gson JSON, and the user's name and gender,
 * hydration amount, therapy dates and announcement text as plain key-value entries. Meal times and
 * the weekend-mode flag go through the nested Meal class. getTherapy combines all of these. It
 * reads each value fresh, converts stored millisecond times to formatted times via DateTimeUtils,
 * and builds a Therapy with a weekday DayCycle, adding a weekend DayCycle only when weekend mode
 * is on. Nothing is cached, so each getter reflects the latest write.
 */
package rs.dalmeria.prolomvoda._core.storage;

import android.content.Context;
import android.storage.SharedStorage;

import com.google.gson.Gson;

import java.util.Calendar;

import rs.dalmeria.prolomvoda._core.GlobalValues;
import rs.dalmeria.prolomvoda._core.api.model.Indication;
import rs.dalmeria.prolomvoda._core.api.model.therapy.DayCycle;
import rs.dalmeria.prolomvoda._core.api.model.therapy.Meals;
import rs.dalmeria.prolomvoda._core.api.model.therapy.Therapy;
import rs.dalmeria.prolomvoda._core.api.model.therapy.User;
import rs.dalmeria.prolomvoda.utils.DateTimeUtils;

public class GlobalStorage {

    private static final String INTRO = "rs.dalmeria.prolomvoda._core.storage.GlobalStorage::intro";
    private static final String SETUP = "rs.dalmeria.prolomvoda._core.storage.GlobalStorage::setup";
    private static final String INDICATION = "rs.dalmeria.prolomvoda._core.storage.GlobalStorage::indication";
    private static final String NAME = "rs.dalmeria.prolomvoda._core.storage.GlobalStorage::name";
    private static final String GENDER = "rs.dalmeria.prolomvoda._core.storage.GlobalStorage::gender";
    private static final String HYDRATION_AMOUNT = "rs.dalmeria.prolomvoda._core.storage.GlobalStorage::hydration_amount";
    private static final String START_THERAPY_DATE = "rs.dalmeria.prolomvoda._core.storage.GlobalStorage::start_therapy_date";
    private static final String END_THERAPY_DATE = "rs.dalmeria.prolomvoda._core.storage.GlobalStorage::end_therapy_date";
    private static final String ANNOUNCEMENT = "announcement";

    /**
     * Only ever writes true; no method in this class resets the flag.
     */
    public static void saveIntro(Context appContext) {
        SharedStorage.put(appContext, INTRO, true);
    }

    public static boolean introFinished(Context appContext) {
        return SharedStorage.getBoolean(appContext, INTRO, false);
    }

    public static void saveSetup(Context appContext) {
        SharedStorage.put(appContext, SETUP, true);
    }

    public static boolean setupFinished(Context appContext) {
        return SharedStorage.getBoolean(appContext, SETUP, false);
    }

    /**
     * Stored as JSON so the whole Indication object round-trips through getIndication.
     */
    public static void storeIndication(Context appContext, Indication indication) {
        Gson gson = new Gson();
        String indicationJSON = gson.toJson(indication);
        SharedStorage.put(appContext, INDICATION, indicationJSON);
    }

    /**
     * Returns null when no indication has been stored, since Gson decodes an empty string to null.
     */
    public static Indication getIndication(Context appContext) {
        Gson gson = new Gson();
        String indicationValue = SharedStorage.getString(appContext, INDICATION, "");
        return gson.fromJson(indicationValue, Indication.class);
    }

    public static void storeTextForAnnouncement(Context appContext, String announcementTxt) {
        SharedStorage.put(appContext, ANNOUNCEMENT, announcementTxt);
    }

    public static String getTextForAnnouncement(Context appContext) {
        return SharedStorage.getString(appContext, ANNOUNCEMENT, "");
    }

    public static void storeName(Context appContext, String name) {
        SharedStorage.put(appContext, NAME, name);
    }

    public static String getName(Context appContext) {
        return SharedStorage.getString(appContext, NAME, "");
    }

    public static void storeGender(Context appContext, String gender) {
        SharedStorage.put(appContext, GENDER, gender);
    }

    public static String getGender(Context appContext) {
        return SharedStorage.getString(appContext, GENDER, "");
    }

    /**
     * The amount is kept as the string it was given, with no conversion.
     */
    public static void storeHydrationAmount(Context appContext, String hydrationAmount) {
        SharedStorage.put(appContext, HYDRATION_AMOUNT, hydrationAmount);
    }

    public static String getHydrationAmount(Context appContext) {
        return SharedStorage.getString(appContext, HYDRATION_AMOUNT, "");
    }

    public static void storeTherapyStartDate(Context appContext, String therapyStartDate) {
        SharedStorage.put(appContext, START_THERAPY_DATE, therapyStartDate);
    }

    public static String getTherapyStartDate(Context appContext) {
        return SharedStorage.getString(appContext, START_THERAPY_DATE, "");
    }

    public static void storeTherapyEndDate(Context appContext, String therapyEndDate) {
        SharedStorage.put(appContext, END_THERAPY_DATE, therapyEndDate);
    }

    public static String getTherapyEndDate(Context appContext) {
        return SharedStorage.getString(appContext, END_THERAPY_DATE, "");
    }

    /**
     * Same conversion as getFormattedTime; getTherapy uses it for the wake and bed keys from
     * GlobalValues.
     */
    private static String getDayRoutineTime(Context appContext, String key) {
        long timeMillis = Meal.getMealTime(appContext, key);
        return DateTimeUtils.getTimeFromMilliseconds(timeMillis);
    }

    /**
     * storeIndication must have run first, because getId() is called on the decoded indication.
     * Strings that were never stored come back empty, while unset times reach the formatter as 0.
     */
    public static Therapy getTherapy(Context appContext) {
        int indicationId = GlobalStorage.getIndication(appContext).getId();
        String name = GlobalStorage.getName(appContext);
        String gender = GlobalStorage.getGender(appContext);
        String startTherapyDate = GlobalStorage.getTherapyStartDate(appContext);
        String endTherapyDate = GlobalStorage.getTherapyEndDate(appContext);

        // Weekday wake and bed times bound the regular day cycle; they are read through
        // Meal.getMealTime even though the keys come from GlobalValues.
        String startDay = getDayRoutineTime(appContext, GlobalValues.WAKE_WEEKDAY_KEY);
        String endDay = getDayRoutineTime(appContext, GlobalValues.BED_WEEKDAY_KEY);

        String breakfastTime = getFormattedTime(appContext, GlobalStorage.Meal.REGULAR_BREAKFAST_TIME);
        String lunchTime = getFormattedTime(appContext, GlobalStorage.Meal.REGULAR_LUNCH_TIME);
        String dinnerTime = getFormattedTime(appContext, GlobalStorage.Meal.REGULAR_DINNER_TIME);

        // Meals and DayCycle are built from the formatted strings, so Therapy holds times of day,
        // not timestamps.
        Meals regularMeals = new Meals(breakfastTime, lunchTime, dinnerTime);
        User user = new User(name, gender);

        DayCycle dayCycle = new DayCycle(startDay, endDay, regularMeals);

        // Stays null unless weekend mode was switched on; in that case no weekend keys are read
        // and Therapy gets no weekend cycle.
        DayCycle weekendCycle = null;
        if(GlobalStorage.Meal.isWeekendModeActive(appContext)) {
            String breakfastWeekendTime = getFormattedTime(appContext, GlobalStorage.Meal.WEEKEND_BREAKFAST_TIME);
            String lunchWeekendTime = getFormattedTime(appContext, GlobalStorage.Meal.WEEKEND_LUNCH_TIME);
            String dinnerWeekendTime = getFormattedTime(appContext, GlobalStorage.Meal.WEEKEND_DINNER_TIME);

            String startWeekendDay = getDayRoutineTime(appContext, GlobalValues.WAKE_WEEKEND_KEY);
            String endWeekendDay = getDayRoutineTime(appContext, GlobalValues.BED_WEEKEND_KEY);

            Meals weekendMeals = new Meals(breakfastWeekendTime, lunchWeekendTime, dinnerWeekendTime);
            weekendCycle = new DayCycle(startWeekendDay, endWeekendDay, weekendMeals);
        }

        return new Therapy(indicationId, startTherapyDate, endTherapyDate, user, dayCycle, weekendCycle);
    }

    /**
     * Turns a stored meal timestamp, already moved onto today by getMealTime, into the string form
     * DateTimeUtils produces.
     */
    private static String getFormattedTime(Context appContext, String key) {
        long mealTimeMillis = GlobalStorage.Meal.getMealTime(appContext, key);
        return DateTimeUtils.getTimeFromMilliseconds(mealTimeMillis);
    }

    /**
     * Holds the keys and accessors for time-of-day values: breakfast, lunch, dinner, wake and bed
     * times for regular days and weekends, plus the weekend-mode flag. Each value is a full
     * millisecond timestamp, of which only the hour and minute are used when read.
     */
    public static class Meal {
        public static final String REGULAR_BREAKFAST_TIME = "rs.dalmeria.prolomvoda._core.storage.GlobalStorage.Meal::regular_breakfast_time";
        public static final String REGULAR_LUNCH_TIME = "rs.dalmeria.prolomvoda._core.storage.GlobalStorage.Meal::regular_lunch_time";
        public static final String REGULAR_DINNER_TIME = "rs.dalmeria.prolomvoda._core.storage.GlobalStorage.Meal::regular_dinner_time";
        public static final String WEEKEND_BREAKFAST_TIME = "rs.dalmeria.prolomvoda._core.storage.GlobalStorage.Meal::weekend_breakfast_time";
        public static final String WEEKEND_LUNCH_TIME = "rs.dalmeria.prolomvoda._core.storage.GlobalStorage.Meal::weekend_lunch_time";
        public static final String WEEKEND_DINNER_TIME = "rs.dalmeria.prolomvoda._core.storage.GlobalStorage.Meal::weekend_dinner__time";
        public static final String REGULAR_WAKE_TIME = "rs.dalmeria.prolomvoda._core.storage.GlobalStorage.Meal::regular_wake_time";
        public static final String REGULAR_BED_TIME = "rs.dalmeria.prolomvoda._core.storage.GlobalStorage.Meal::regular_bed_time";
        public static final String WEEKEND_WAKE_TIME = "rs.dalmeria.prolomvoda._core.storage.GlobalStorage.Meal::weekend_wake_time";
        public static final String WEEKEND_BED_TIME = "rs.dalmeria.prolomvoda._core.storage.GlobalStorage.Meal::weekend_bed_time";

        private static final String WEEKEND_TYPE = "rs.dalmeria.prolomvoda._core.storage.GlobalStorage.Meal::weekend_type";

        /**
         * Any key is accepted, not only the constants above, and the value is stored as given.
         */
        public static void storeMealTime(Context appContext, String key, long time) {
            SharedStorage.put(appContext, key, time);
        }

        // Returns the stored hour and minute applied to today's date, or 0 if nothing is stored
        public static Long getMealTime(Context appContext, String key) {
            // calendarToday starts at the current instant, and only its hour and minute are
            // replaced, so the current seconds and milliseconds are kept. For example, a stored
            // 08:30 read at 14:12:45 gives today at 08:30:45.
            Calendar calendarToday = Calendar.getInstance();
            Calendar calendarMeal = Calendar.getInstance();
            Long mealTime = SharedStorage.getLong(appContext, key, 0);
            // A stored 0 marks an unset time and is passed through as-is rather than moved onto
            // today.
            if(mealTime == 0) {
                mealTime = 0L;
            } else {
                calendarMeal.setTimeInMillis(mealTime);
                calendarToday.set(Calendar.HOUR_OF_DAY, calendarMeal.get(Calendar.HOUR_OF_DAY));
                calendarToday.set(Calendar.MINUTE, calendarMeal.get(Calendar.MINUTE));

                mealTime = calendarToday.getTimeInMillis();
            }
            return mealTime;
        }

        /**
         * Decides whether getTherapy builds a weekend DayCycle.
         */
        public static void storeWeekendActive(Context appContext, boolean weekendTypeSelected) {
            SharedStorage.put(appContext, WEEKEND_TYPE, weekendTypeSelected);
        }

        public static boolean isWeekendModeActive(Context appContext) {
            return SharedStorage.getBoolean(appContext, WEEKEND_TYPE, false);
        }
    }
}
