/*
 * Holds app-wide constants: the notification channel id, a debounce delay, preference keys for
 * wake and bed times, the hydration amount and key, the meal time window, and alarm request ids,
 * intent extra keys and broadcast actions.
 */
package rs.dalmeria.prolomvoda._core;

import java.util.concurrent.TimeUnit;

public class GlobalValues {

    public static final String NOTIFICATION_CHANNEL_ID = "333555";

    public static final int DEBOUNCED_TIME = 300;

    /**
     * AlarmType uses these four keys as the weekday and weekend keys for its wake and bed entries.
     */
    public static final String WAKE_WEEKDAY_KEY = "weekday_wake_time";
    public static final String WAKE_WEEKEND_KEY = "weekend_wake_time";
    public static final String BED_WEEKDAY_KEY = "weekday_bed_time";
    public static final String BED_WEEKEND_KEY = "weekend_bed_time";

    public static final int HYDRATION_AMOUNT = 4000;
    public static final String HYDRATION = "hidratacija";
    /**
     * Fifteen minutes, that is 900000 ms. Unlike its neighbours it is not final.
     */
    public static long MEAL_TIME_RANGE = TimeUnit.MINUTES.toMillis(15);

    public static final int ALARM_MANAGER_ID = 916;
    public static final String INTENT_KEY_ALARM_MANAGER_ID = "alarm_manager_id";
    public static final String INTENT_KEY_ALARM_ID = "alarm_id";

    public static final String INTENT_FILTER_DAILY_AMOUNT_STEP = "rs.dalmeria.prolomvoda.prolomvoda.setup.SetupActivity::daily_amount";
    public static final String INTENT_FILTER_FINISH_ALARM = "intent_filter_finish_alarm";

}
