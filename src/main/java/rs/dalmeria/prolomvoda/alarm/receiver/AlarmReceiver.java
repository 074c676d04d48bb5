/*
 * Turns an alarm broadcast into a notification and then schedules the next occurrence of the same
 * alarm. The alarm id extra chooses several things: the activity a tap opens (SplashActivity for
 * WAKE, HomeActivity otherwise), the text builder, the notification id and the PendingIntent
 * request code. For a known AlarmType, AlarmGenerator supplies the next time from the weekend or
 * weekday keys, and AlarmSchedule schedules it. Last, it broadcasts INTENT_FILTER_FINISH_ALARM
 * carrying the same id.
 */
package rs.dalmeria.prolomvoda.alarm.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import rs.dalmeria.prolomvoda.R;
import rs.dalmeria.prolomvoda._core.GlobalValues;
import rs.dalmeria.prolomvoda._core.alarm.Alarm;
import rs.dalmeria.prolomvoda._core.alarm.AlarmSchedule;
import rs.dalmeria.prolomvoda._core.alarm.AlarmTime;
import rs.dalmeria.prolomvoda._core.alarm.AlarmType;
import rs.dalmeria.prolomvoda._core.api.model.Indication;
import rs.dalmeria.prolomvoda._core.notifications.NotificationSystem;
import rs.dalmeria.prolomvoda._core.storage.DrinkStorage;
import rs.dalmeria.prolomvoda._core.storage.GlobalStorage;
import rs.dalmeria.prolomvoda.alarm.AlarmGenerator;
import rs.dalmeria.prolomvoda.prolomvoda.home.HomeActivity;
import rs.dalmeria.prolomvoda.sync.SplashActivity;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Extra key put on the activity intent. It carries fromNotification, which is true only for
     * WAKE alarms.
     */
    public static final String IS_FROM_NOTIFICATIONS = "is_from_notifications";
    private Intent activityToOpenIntent;
    /**
     * Instance state used only while onReceive builds the activity intent. It is set for WAKE and
     * reset to false right after the PendingIntent is made, so a later call on the same instance
     * starts from false.
     */
    public boolean fromNotification = false;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Broadcasts without an alarm id are ignored entirely: no notification, no rescheduling
        // and no finish broadcast.
        if (!intent.hasExtra(GlobalValues.INTENT_KEY_ALARM_ID)) return;

        int alarmId = intent.getIntExtra(GlobalValues.INTENT_KEY_ALARM_ID, -1);

        if (alarmId == AlarmType.WAKE.id) {
            activityToOpenIntent = new Intent(context, SplashActivity.class);
            fromNotification = true;
        } else {
            activityToOpenIntent = new Intent(context, HomeActivity.class);
        }

        activityToOpenIntent.putExtra(IS_FROM_NOTIFICATIONS, fromNotification);
        activityToOpenIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The alarm id doubles as the request code, so each alarm id has its own PendingIntent.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing one with the fresh
        // IS_FROM_NOTIFICATIONS value.
        PendingIntent pending = PendingIntent.getActivity(context, alarmId, activityToOpenIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        fromNotification = false;
        Notification repeatedNotification;

        if (alarmId == AlarmType.WAKE.id) {
            repeatedNotification = createMorningNotification(context, pending);
        } else {
            repeatedNotification = createNotification(context, pending);
        }

        NotificationManager notificationManager = NotificationSystem.getNotificationManager(context);

        // Notification channels exist only from Android O on. The channel is created on every
        // alarm, and the platform accepts repeated creation with the same id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(GlobalValues.NOTIFICATION_CHANNEL_ID, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The alarm id is also the notification id, so a new firing of the same alarm replaces its
        // earlier notification instead of stacking.
        notificationManager.notify(alarmId, repeatedNotification);

        AlarmType alarmType = AlarmType.getFromId(alarmId);
        AlarmGenerator alarmGenerator = AlarmGenerator.getInstance(context);

        // Reschedule the alarm for the next time.
        if (alarmType != AlarmType.UNKNOWN) {
            AlarmTime alarmTime;
            // Weekend and weekday times come from separate keys. WAKE and BED take the same
            // +/-MEAL_TIME_RANGE offsets as AlarmGenerator, MORNING_REMINDER passes 0, and meals use
            // the overload with the indication's offset.
            if (alarmGenerator.isWeekend()) {
                if (alarmType == AlarmType.BED) {
                    alarmTime = alarmGenerator.getAlarmScheduledTime(alarmType.weekendKey, -GlobalValues.MEAL_TIME_RANGE);
                } else if (alarmType == AlarmType.WAKE) {
                    alarmTime = alarmGenerator.getAlarmScheduledTime(alarmType.weekendKey, GlobalValues.MEAL_TIME_RANGE);
                } else if (alarmType == AlarmType.MORNING_REMINDER) {
                    alarmTime = alarmGenerator.getAlarmScheduledTime(alarmType.weekendKey, 0L);
                } else {
                    alarmTime = alarmGenerator.getAlarmScheduledTime(alarmType.weekendKey);
                }

            } else {
                if (alarmType == AlarmType.BED) {
                    alarmTime = alarmGenerator.getAlarmScheduledTime(alarmType.weekdayKey, -GlobalValues.MEAL_TIME_RANGE);
                } else if (alarmType == AlarmType.WAKE) {
                    alarmTime = alarmGenerator.getAlarmScheduledTime(alarmType.weekdayKey, GlobalValues.MEAL_TIME_RANGE);
                } else if (alarmType == AlarmType.MORNING_REMINDER) {
                    alarmTime = alarmGenerator.getAlarmScheduledTime(alarmType.weekdayKey, 0L);
                } else {
                    alarmTime = alarmGenerator.getAlarmScheduledTime(alarmType.weekdayKey);
                }
            }
            // AlarmSchedule receives only hour and minute under the fired alarm's id; for example,
            // a computed 22:30 becomes hour 22 and minute 30.
            Alarm alarm = new AlarmSchedule(context, alarmId, alarmTime.getHour(), alarmTime.getMinute());
            alarm.schedule();
        }

        // An open HomeActivity refreshes its alarm row on this broadcast.
        context.sendBroadcast(new Intent(GlobalValues.INTENT_FILTER_FINISH_ALARM).putExtra(GlobalValues.INTENT_KEY_ALARM_ID, alarmId));
    }

    /**
     * Builds the generic reminder. Without a stored indication the text stays the plain water
     * reminder. With one, the volume is inserted, so a volume of 250 yields the drink string, 250,
     * the volume unit and the water string, ending with a period.
     */
    public Notification createNotification(Context context, PendingIntent pendingIntent) {
        String title = context.getString(R.string.app_name);
        String text = context.getString(R.string.Its_time_for_water);

        Indication indication = GlobalStorage.getIndication(context);

        if (indication != null) {
            text = context.getString(R.string.Its_time_to_drink) + " " + (indication.getConsummation().getVolume()) + " " + context.getString(R.string.volume) + " " + context.getString(R.string.Water) + ".";
        }

        NotificationSystem notificationSystem = new NotificationSystem(context, title, text, R.drawable.notification_icon_colored);
        notificationSystem.setPendingIntent(pendingIntent);
        notificationSystem.setAutoCancel(true);
        return notificationSystem.build();
    }

    /**
     * Builds the WAKE notification in big-text style, since it carries two sentences: yesterday's
     * total and today's target, each followed by the volume unit.
     */
    public Notification createMorningNotification(Context context, PendingIntent pendingIntent) {
        String title = context.getString(R.string.app_name);

        // The setter runs before the read on the next line, so the amount shown is read after that
        // update.
        DrinkStorage.setDrinkAmountFromYesterday(context);
        int amountYesterday = DrinkStorage.getDrinkAmountFromYesterday(context);

        Indication indication = GlobalStorage.getIndication(context);

        // Unlike createNotification there is no null check here, so this path expects an
        // indication to be stored.
        String text = context.getString(R.string.Yesterday_you_have_drunk) + " "
                + amountYesterday
                + " " + context.getString(R.string.volume) + " " + context.getString(R.string.Water) + ". "
                + context.getString(R.string.Today_you_have_to_drink) + " "
                + indication.getTarget()
                + " " + context.getString(R.string.volume) + " " + context.getString(R.string.water_);

        NotificationSystem notificationSystem = new NotificationSystem(context, title, text, R.drawable.notification_icon_colored);
        notificationSystem.setBigText();
        notificationSystem.setPendingIntent(pendingIntent);
        notificationSystem.setAutoCancel(true);
        return notificationSystem.build();
    }

    public enum TIME_PAIR_HELPER {
    }
}
