/*
 * Schedules a one-shot wake-up broadcast to AlarmReceiver for the next time a given hour and
 * minute occur, and can cancel it. The constructor builds the PendingIntent once, keyed by the
 * alarm id, so schedule and cancel on one instance target the same broadcast. Subclasses only
 * supply the constructor arguments.
 */
package rs.dalmeria.prolomvoda._core.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

import rs.dalmeria.prolomvoda._core.GlobalValues;
import rs.dalmeria.prolomvoda.alarm.receiver.AlarmReceiver;

public abstract class Alarm {

    protected Context mContext;

    private PendingIntent alarmIntent;
    private AlarmManager alarmManager;

    private Integer mHour;
    private Integer mMinute;

    public Alarm(Context context, int alarmId, Integer hour, Integer minute) {
        mContext = context;
        mHour = hour;
        mMinute = minute;

        Intent intent = new Intent(mContext, AlarmReceiver.class);
        intent.putExtra(GlobalValues.INTENT_KEY_ALARM_ID, alarmId);
        // The alarm id is the request code because extras are not part of PendingIntent matching.
        // Distinct ids get distinct alarms, and the same id replaces the earlier one, with
        // FLAG_UPDATE_CURRENT refreshing its extras.
        alarmIntent = PendingIntent.getBroadcast(mContext, alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
    }

    public void schedule() {
        if (mHour != null && mMinute != null) {
            Calendar calendarAlarm = Calendar.getInstance();
            Calendar calendarNow = Calendar.getInstance();

            calendarAlarm.setTimeInMillis(System.currentTimeMillis());
            calendarAlarm.set(Calendar.HOUR_OF_DAY, mHour);
            calendarAlarm.set(Calendar.MINUTE, mMinute);
            // Milliseconds are not cleared and keep the current value.
            calendarAlarm.set(Calendar.SECOND, 0);

            // If that time has already passed today it moves to tomorrow. At 14:30 an 08:00 alarm
            // fires at 08:00 the next day, while at 07:59 it fires today.
            if (calendarNow.after(calendarAlarm)) {
                calendarAlarm.add(Calendar.DATE, 1);
            }

            long triggerTime = calendarAlarm.getTimeInMillis();

            // Now we have everything to execute AlarmManager class
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, alarmIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, alarmIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, alarmIntent);
            }
        } else {
            // Reached only when hour or minute is null, which AlarmSchedule's int parameters rule
            // out.
            throw new NullPointerException("Please supply hour and minute for alarm");
        }
    }

    /**
     * Removes any pending schedule for this request code, then invalidates the PendingIntent token
     * itself.
     */
    public void cancel() {
        if (alarmManager != null) {
            alarmManager.cancel(alarmIntent);
        }

        if (alarmIntent != null) {
            alarmIntent.cancel();
        }
    }

}
