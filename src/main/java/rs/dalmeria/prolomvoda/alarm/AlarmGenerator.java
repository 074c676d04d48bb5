/*
 * Works out and schedules one day's reminder alarms for the stored therapy indication: a morning
 * reminder, wake, breakfast, lunch, dinner and bed. One shared instance holds weekday and weekend
 * AlarmTime values. Each is built from a stored time plus an offset: the indication's schedule for
 * meals, MEAL_TIME_RANGE for wake, its negative for bed, and zero for the morning reminder.
 * scheduleAlarms always sets a repeating midnight broadcast. While today is within the therapy
 * dates and the indication is not hydration, it then schedules one AlarmSchedule per type; outside
 * those dates it cancels them. Setters replace a stored time and, once intro and setup are
 * finished, reschedule the affected alarms, while getAlarmState checks drink history to pick an
 * alarm's icon and color.
 */
package rs.dalmeria.prolomvoda.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.debug.LogCat;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import rs.dalmeria.prolomvoda.R;
import rs.dalmeria.prolomvoda.alarm.receiver.AlarmMidnightReceiver;
import rs.dalmeria.prolomvoda._core.GlobalValues;
import rs.dalmeria.prolomvoda._core.alarm.Alarm;
import rs.dalmeria.prolomvoda._core.alarm.AlarmSchedule;
import rs.dalmeria.prolomvoda._core.alarm.AlarmState;
import rs.dalmeria.prolomvoda._core.alarm.AlarmTime;
import rs.dalmeria.prolomvoda._core.alarm.AlarmType;
import rs.dalmeria.prolomvoda._core.api.model.Consummation;
import rs.dalmeria.prolomvoda._core.api.model.Indication;
import rs.dalmeria.prolomvoda._core.storage.DrinkStorage;
import rs.dalmeria.prolomvoda._core.storage.GlobalStorage;
import rs.dalmeria.prolomvoda.prolomvoda.home.AlarmStateModel;
import rs.dalmeria.prolomvoda.prolomvoda.home.DrinkModel;
import rs.dalmeria.prolomvoda.prolomvoda.setup.Meal;
import rs.dalmeria.prolomvoda.utils.DateTimeUtils;

public class AlarmGenerator {

    private Context context;
    private Indication mIndication;

    private AlarmTime morningReminderTime;

    private AlarmTime wakeTime;
    private AlarmTime wakeWeekendTime;

    private AlarmTime breakfastTime;
    private AlarmTime breakfastWeekendTime;

    private AlarmTime lunchTime;
    private AlarmTime lunchWeekendTime;

    private AlarmTime dinnerTime;
    private AlarmTime dinnerWeekendTime;

    private AlarmTime bedTime;
    private AlarmTime bedWeekendTime;

    /**
     * The consummation schedule in minutes, turned into milliseconds by getScheduleInMillis; it is
     * the offset used for every breakfast, lunch and dinner AlarmTime.
     */
    public long indicationScheduleMillis;

    /**
     * isWeekend reports a weekend only while this is true, so the weekend times are used only when
     * weekend mode is on.
     */
    private boolean mIsWeekendAlarmsActive;

    public static AlarmGenerator instance = null;

    /**
     * The instance is built once from the application context, so any context passed in later
     * calls only matters on the first call. Values loaded in the constructor stay until
     * changeIndication or a setter replaces them.
     */
    public static AlarmGenerator getInstance(Context _context) {
        if (instance == null) {
            instance = new AlarmGenerator(_context.getApplicationContext());
        }
        return instance;
    }

    /**
     * If the indication or its consummation is missing, the constructor only logs. Every AlarmTime
     * field then stays null, indicationScheduleMillis stays 0 and weekend mode stays off.
     */
    private AlarmGenerator(Context _context) {
        context = _context;
        mIndication = GlobalStorage.getIndication(_context);
        if (mIndication != null && mIndication.getConsummation() != null) {
            Consummation consummation = mIndication.getConsummation();
            indicationScheduleMillis = getScheduleInMillis(consummation.getSchedule());
            mIsWeekendAlarmsActive = GlobalStorage.Meal.isWeekendModeActive(_context);
            setMealTimes();
        } else {
            LogCat.debug("Indication or some child is null");
        }
    }

    /**
     * Each field comes from a stored time under its key. A key with no stored time gives null. The
     * morning reminder always reads the weekday wake key with no offset, so it has no weekend
     * form. Wake is pushed forward by MEAL_TIME_RANGE and bed is pulled back by it. The three
     * meals use the one-argument overload, so indicationScheduleMillis must already be set before
     * this runs.
     */
    private void setMealTimes() {
        morningReminderTime = getAlarmScheduledTime(GlobalValues.WAKE_WEEKDAY_KEY, 0);
        wakeTime = getAlarmScheduledTime(GlobalValues.WAKE_WEEKDAY_KEY, GlobalValues.MEAL_TIME_RANGE);
        wakeWeekendTime = getAlarmScheduledTime(GlobalValues.WAKE_WEEKEND_KEY, GlobalValues.MEAL_TIME_RANGE);
        breakfastTime = getAlarmScheduledTime(GlobalStorage.Meal.REGULAR_BREAKFAST_TIME);
        breakfastWeekendTime = getAlarmScheduledTime(GlobalStorage.Meal.WEEKEND_BREAKFAST_TIME);
        lunchTime = getAlarmScheduledTime(GlobalStorage.Meal.REGULAR_LUNCH_TIME);
        lunchWeekendTime = getAlarmScheduledTime(GlobalStorage.Meal.WEEKEND_LUNCH_TIME);
        dinnerTime = getAlarmScheduledTime(GlobalStorage.Meal.REGULAR_DINNER_TIME);
        dinnerWeekendTime = getAlarmScheduledTime(GlobalStorage.Meal.WEEKEND_DINNER_TIME);
        bedTime = getAlarmScheduledTime(GlobalValues.BED_WEEKDAY_KEY, -GlobalValues.MEAL_TIME_RANGE);
        bedWeekendTime = getAlarmScheduledTime(GlobalValues.BED_WEEKEND_KEY, -GlobalValues.MEAL_TIME_RANGE);
    }

    public void scheduleAlarms() {
        // The midnight broadcast is set on every call, even when the therapy is out of range or
        // the indication is hydration.
        scheduleMidnightAlarm();
        if (isTherapyDateInRange()) {
            // For a hydration indication nothing more is scheduled here, and nothing is cancelled
            // either.
            if (!mIndication.getName().toLowerCase(Locale.US).equals(GlobalValues.HYDRATION)) {
                AlarmTime breakfastAlarmTime = isWeekend() ? breakfastWeekendTime : breakfastTime;
                AlarmTime lunchAlarmTime = isWeekend() ? lunchWeekendTime : lunchTime;
                AlarmTime dinnerAlarmTime = isWeekend() ? dinnerWeekendTime : dinnerTime;
                AlarmTime wakeAlarmTime = isWeekend() ? wakeWeekendTime : wakeTime;
                AlarmTime bedAlarmTime = isWeekend() ? bedWeekendTime : bedTime;

                // Unlike the other five, the morning reminder takes no weekday or weekend choice.
                Alarm morningReminder = new AlarmSchedule(context, AlarmType.MORNING_REMINDER.id, morningReminderTime.getHour(), morningReminderTime.getMinute());
                Alarm wake = new AlarmSchedule(context, AlarmType.WAKE.id, wakeAlarmTime.getHour(), wakeAlarmTime.getMinute());
                Alarm breakfast = new AlarmSchedule(context, AlarmType.BREAKFAST.id, breakfastAlarmTime.getHour(), breakfastAlarmTime.getMinute());
                Alarm lunch = new AlarmSchedule(context, AlarmType.LUNCH.id, lunchAlarmTime.getHour(), lunchAlarmTime.getMinute());
                Alarm dinner = new AlarmSchedule(context, AlarmType.DINNER.id, dinnerAlarmTime.getHour(), dinnerAlarmTime.getMinute());
                Alarm bed = new AlarmSchedule(context, AlarmType.BED.id, bedAlarmTime.getHour(), bedAlarmTime.getMinute());

                morningReminder.schedule();
                wake.schedule();
                breakfast.schedule();
                lunch.schedule();
                dinner.schedule();
                bed.schedule();
            }
        } else {
            // Outside the therapy dates all six types are cancelled, and their weekday times are
            // used to build them.
            cancelAlarms();
        }
    }

    /**
     * The daily broadcast at midnight that AlarmMidnightReceiver acts on.
     */
    private void scheduleMidnightAlarm() {
        Intent intent = new Intent(context, AlarmMidnightReceiver.class);
        intent.putExtra(GlobalValues.INTENT_KEY_ALARM_MANAGER_ID, GlobalValues.ALARM_MANAGER_ID);
        // Because the request code and the target receiver stay the same and FLAG_UPDATE_CURRENT
        // is set, every call returns an equal PendingIntent. setRepeating then replaces the
        // earlier midnight alarm instead of adding a second one.
        PendingIntent midnightIntent = PendingIntent.getBroadcast(context, GlobalValues.ALARM_MANAGER_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Tomorrow at 00:00:00. A call at 15:20 gives the next day at 00:00:00. Milliseconds keep
        // their current value, so the first trigger can be up to a second past midnight.
        Calendar midnight = Calendar.getInstance();
        midnight.add(Calendar.DATE, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP fires on wall-clock time, even if the device is asleep, and the alarm then
        // repeats every INTERVAL_DAY.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, midnight.getTimeInMillis(), AlarmManager.INTERVAL_DAY, midnightIntent);
    }

    private boolean isTherapyDateInRange() {
        // The result starts true. It turns false only when today is before the start date, or when
        // an end date is set and today is past it.
        boolean out = true;

        String dateStartTherapy = GlobalStorage.getTherapyStartDate(context);
        String dateEndTherapy = GlobalStorage.getTherapyEndDate(context);
        long todayDate = Calendar.getInstance().getTimeInMillis();
        long startDate = DateTimeUtils.getDateInMillis(dateStartTherapy);
        long endDate = 0;
        // An empty end date means the therapy has no end. endDate stays 0, which the checks below
        // treat as open-ended. A set end date counts to the end of that day.
        if (!dateEndTherapy.equals("")) {
            endDate = DateTimeUtils.getDateInMillis(dateEndTherapy) + AlarmManager.INTERVAL_DAY - 1;
        }

        // This nested branch only sets true again, which out already holds. The rules that matter
        // are the else below and the end-date check after it.
        if (todayDate >= startDate) {
            if (endDate != 0) {
                if (todayDate <= endDate) {
                    out = true;
                }
            }
        } else{
            out = false;
        }

        if(endDate != 0) {
            if (todayDate > endDate)
                out = false;
        }


        return out;
    }

    /**
     * Each of the six types is rebuilt from its weekday time only and cancelled. The order of the
     * cancel calls differs from the scheduling order.
     */
    public void cancelAlarms() {
            Alarm morningReminder = new AlarmSchedule(context, AlarmType.MORNING_REMINDER.id, morningReminderTime.getHour(), morningReminderTime.getMinute());
            Alarm wake = new AlarmSchedule(context, AlarmType.WAKE.id, wakeTime.getHour(), wakeTime.getMinute());
            Alarm breakfast = new AlarmSchedule(context, AlarmType.BREAKFAST.id, breakfastTime.getHour(), breakfastTime.getMinute());
            Alarm lunch = new AlarmSchedule(context, AlarmType.LUNCH.id, lunchTime.getHour(), lunchTime.getMinute());
            Alarm dinner = new AlarmSchedule(context, AlarmType.DINNER.id, dinnerTime.getHour(), dinnerTime.getMinute());
            Alarm bed = new AlarmSchedule(context, AlarmType.BED.id, bedTime.getHour(), bedTime.getMinute());

            morningReminder.cancel();
            breakfast.cancel();
            lunch.cancel();
            dinner.cancel();
            wake.cancel();
            bed.cancel();
    }

    /**
     * Uses the current indicationScheduleMillis as the offset, so its result changes when
     * changeIndication updates that value.
     */
    public AlarmTime getAlarmScheduledTime(String key) {
        return getAlarmScheduledTime(key, indicationScheduleMillis);
    }

    public AlarmTime getAlarmScheduledTime(String key, long schedule) {
        long timeInMilliseconds = GlobalStorage.Meal.getMealTime(context, key);

        // A stored value of 0 is read as no time set and gives null rather than an AlarmTime.
        return timeInMilliseconds == 0 ? null : new AlarmTime(timeInMilliseconds, schedule);
    }

    /**
     * Needs a non-null consummation on the new indication. The offset and every time are
     * recomputed before anything is scheduled. Nothing is scheduled or cancelled until intro and
     * setup are both finished. After that, hydration cancels all six alarms, and any other
     * indication goes through scheduleAlarms, which also checks the therapy dates.
     */
    public void changeIndication(Indication _indication) {
        mIndication = _indication;
        indicationScheduleMillis = getScheduleInMillis(mIndication.getConsummation().getSchedule());
        setMealTimes();
        boolean introFinished = GlobalStorage.introFinished(context);
        boolean setupFinished = GlobalStorage.setupFinished(context);

        if (introFinished && setupFinished) {
            if (isHydrationSelected()) {
                cancelAlarms();
            } else {
                scheduleAlarms();
            }
        }
    }

    private boolean isHydrationSelected() {
        return mIndication.getName().toLowerCase(Locale.US).equals(GlobalValues.HYDRATION);
    }

    /**
     * The product is computed in int and only then widened to long. It is correct up to 35,791
     * minutes. For example, 30 minutes gives 1,800,000.
     */
    public long getScheduleInMillis(int schedule) {
        return schedule * 60 * 1000;
    }

    /**
     * Only changes the in-memory fields; no alarm is rescheduled here. isRegularMeal true sets the
     * weekday time and false sets the weekend one. Any other Meal value leaves every field
     * unchanged.
     */
    public void setMealTime(Meal mealType, int hour, int minute, boolean isRegularMeal) {
        long mealTimeInMilliseconds = DateTimeUtils.getTimeInMilliseconds(hour, minute);
        AlarmTime mealTime = new AlarmTime(mealTimeInMilliseconds, indicationScheduleMillis);
        switch (mealType) {
            case BREAKFAST: {
                if (isRegularMeal) {
                    breakfastTime = mealTime;
                } else {
                    breakfastWeekendTime = mealTime;
                }
                break;
            }
            case LUNCH: {
                if (isRegularMeal) {
                    lunchTime = mealTime;
                } else {
                    lunchWeekendTime = mealTime;
                }
                break;
            }
            case DINNER: {
                if (isRegularMeal) {
                    dinnerTime = mealTime;
                } else {
                    dinnerWeekendTime = mealTime;
                }
                break;
            }
        }
    }

    /**
     * weekType must be exactly "weekday" or "weekend". Any other string changes no field, but the
     * block below still reschedules.
     */
    public void setWakeTime(String weekType, int hour, int minute) {
        long timeMilliseconds = DateTimeUtils.getTimeInMilliseconds(hour, minute);
        AlarmTime alarmTime = new AlarmTime(timeMilliseconds, GlobalValues.MEAL_TIME_RANGE);
        switch (weekType) {
            case "weekday": {
                wakeTime = alarmTime;
                // As in the constructor, only the weekday wake time sets the morning reminder.
                morningReminderTime = new AlarmTime(timeMilliseconds, 0);
                break;
            }
            case "weekend": {
                wakeWeekendTime = alarmTime;
                break;
            }
        }

        boolean introFinished = GlobalStorage.introFinished(context);
        boolean setupFinished = GlobalStorage.setupFinished(context);

        // Only wake and the morning reminder are rescheduled, using today's weekday or weekend
        // choice. So changing the weekend time on a weekday reschedules the weekday wake time,
        // which has not changed.
        if (introFinished && setupFinished) {
            AlarmTime wakeAlarmTime = isWeekend() ? wakeWeekendTime : wakeTime;

            Alarm wake = new AlarmSchedule(context, AlarmType.WAKE.id, wakeAlarmTime.getHour(), wakeAlarmTime.getMinute());
            Alarm morningReminder = new AlarmSchedule(context, AlarmType.MORNING_REMINDER.id, morningReminderTime.getHour(), morningReminderTime.getMinute());

            wake.schedule();
            morningReminder.schedule();
        }
    }

    /**
     * The bed time is stored with the negative range, so the alarm comes before the chosen time.
     * The same weekType strings apply here as in setWakeTime.
     */
    public void setBedTime(String weekType, int hour, int minute) {
        long timeMilliseconds = DateTimeUtils.getTimeInMilliseconds(hour, minute);
        AlarmTime bedAlarmTime = new AlarmTime(timeMilliseconds, -GlobalValues.MEAL_TIME_RANGE);
        switch (weekType) {
            case "weekday": {
                bedTime = bedAlarmTime;
                break;
            }
            case "weekend": {
                bedWeekendTime = bedAlarmTime;
                break;
            }
        }

        boolean introFinished = GlobalStorage.introFinished(context);
        boolean setupFinished = GlobalStorage.setupFinished(context);

        if (introFinished && setupFinished) {
            AlarmTime alarmTime = isWeekend() ? bedWeekendTime : bedTime;
            Alarm bedAlarm = new AlarmSchedule(context, AlarmType.BED.id, alarmTime.getHour(), alarmTime.getMinute());
            bedAlarm.schedule();
        }
    }

    /**
     * Reschedules everything at once through scheduleAlarms, without checking whether intro and
     * setup are finished.
     */
    public void setWeekendAlarmsActive(boolean _isWeekendAlarmsActive) {
        mIsWeekendAlarmsActive = _isWeekendAlarmsActive;
        scheduleAlarms();
    }

    /**
     * The alarm's hour and minute are placed on today's date; seconds and milliseconds keep the
     * current values. The first drink whose full timestamp falls within MEAL_TIME_RANGE of that
     * moment, on either side, marks the alarm DONE. That drink also cancels the alarm and returns
     * the done icon with the inactive color. If no drink matches, the result falls back to the
     * state and color worked out from the current time.
     */
    public AlarmStateModel getAlarmState(AlarmTime alarmTime, AlarmType alarmType) {
        int iconActive = alarmType.iconActive;
        int iconDone = alarmType.iconDone;
        int iconMissed = alarmType.iconMissed;

        Calendar calendarAlarmTime = Calendar.getInstance();
        calendarAlarmTime.set(Calendar.HOUR_OF_DAY, alarmTime.getHour());
        calendarAlarmTime.set(Calendar.MINUTE, alarmTime.getMinute());

        List<DrinkModel> drinkHistory = DrinkStorage.getDrinkHistory(context);

        AlarmState alarmState = getInitialAlarmState(calendarAlarmTime);
        int color = getInitialColor(calendarAlarmTime);
        for (int i = 0; i < drinkHistory.size(); i++) {
            DrinkModel drink = drinkHistory.get(i);
            Calendar calendarDrinkTime = Calendar.getInstance();
            calendarDrinkTime.setTimeInMillis(drink.getTimeId());
            Calendar calendarTodayDrinkTime = Calendar.getInstance();
            calendarTodayDrinkTime.set(Calendar.HOUR_OF_DAY, calendarDrinkTime.get(Calendar.HOUR_OF_DAY));
            calendarTodayDrinkTime.set(Calendar.MINUTE, calendarDrinkTime.get(Calendar.MINUTE));

            // The full drink timestamp, date included, is compared, so only a drink close to
            // today's alarm moment can match.
            long difference = calendarDrinkTime.getTimeInMillis() - calendarAlarmTime.getTimeInMillis();
            long differenceAbsolute = Math.abs(difference);

            Alarm alarm = new AlarmSchedule(context, alarmType.id, alarmTime.getHour(), alarmTime.getMinute());

            // A drink outside the window leaves the state and color that now gives.
            if (differenceAbsolute > GlobalValues.MEAL_TIME_RANGE) {
                continue;
            }

            alarmState = AlarmState.DONE;
            alarm.cancel();
            color = R.color.alarm_inactive;

            return new AlarmStateModel(iconDone, color);
        }

        // After the loop the state is only ACTIVE or MISSED, and the default branch also gives the
        // active icon.
        switch (alarmState) {
            case ACTIVE: {
                return new AlarmStateModel(iconActive, color);
            }
            case MISSED: {
                return new AlarmStateModel(iconMissed, color);
            }
            default: return new AlarmStateModel(iconActive, color);
        }
    }

    /**
     * The difference is positive once the alarm moment has passed. A gap of exactly
     * MEAL_TIME_RANGE already counts as missed. If the range is 30 minutes, a 12:00 alarm is still
     * ACTIVE at 12:29 and MISSED from 12:30.
     */
    private AlarmState getInitialAlarmState(Calendar calendarAlarmTime) {
        Calendar now = Calendar.getInstance();
        AlarmState alarmState = AlarmState.ACTIVE;

        long difference = now.getTimeInMillis() - calendarAlarmTime.getTimeInMillis();
        if (difference >= GlobalValues.MEAL_TIME_RANGE) {
            alarmState = AlarmState.MISSED;
        }

        return alarmState;
    }

    /**
     * Uses the same threshold as getInitialAlarmState, so MISSED always pairs with alarm_inactive
     * and ACTIVE with txt_default.
     */
    private int getInitialColor(Calendar calendarAlarmTime) {
        Calendar now = Calendar.getInstance();
        int color = R.color.txt_default;

        long difference = now.getTimeInMillis() - calendarAlarmTime.getTimeInMillis();
        if (difference >= GlobalValues.MEAL_TIME_RANGE) {
            color = R.color.alarm_inactive;
        }

        return color;
    }

    /**
     * These getters give null when the matching time was never stored. They give the weekend time
     * only when isWeekend is true.
     */
    public AlarmTime getBreakfastAlarmTime() {
        return isWeekend() ? breakfastWeekendTime : breakfastTime;
    }

    public AlarmTime getLunchAlarmTime() {
        return isWeekend() ? lunchWeekendTime : lunchTime;
    }

    public AlarmTime getDinnerAlarmTime() {
        return isWeekend() ? dinnerWeekendTime : dinnerTime;
    }

    public AlarmTime getWakeAlarmTime() {
        return isWeekend() ? wakeWeekendTime : wakeTime;
    }

    public AlarmTime getBedAlarmTime() {
        return isWeekend() ? bedWeekendTime : bedTime;
    }

    /**
     * Both must hold: the calendar day is a weekend according to DateTimeUtils, and weekend mode
     * is on.
     */
    public boolean isWeekend() {
        return DateTimeUtils.isWeekend() && mIsWeekendAlarmsActive;
    }
}
