/*
 * Works out the clock hour and minute of a base time plus an offset in milliseconds, in the
 * default time zone, and formats them as hour:minute.
 */
package rs.dalmeria.prolomvoda._core.alarm;

import java.util.Calendar;

import rs.dalmeria.prolomvoda.utils.DateTimeUtils;

public class AlarmTime {

    private int hour;
    private int minute;

    public AlarmTime(long milliseconds, long schedule) {
        Calendar calendarAlarmTime = Calendar.getInstance();
        // For example, a base at 07:00 plus 5400000 ms (90 minutes) gives hour 8 and minute 30.
        // Sums past midnight wrap to the next day's hour.
        calendarAlarmTime.setTimeInMillis(milliseconds + schedule);
        this.hour = calendarAlarmTime.get(Calendar.HOUR_OF_DAY);
        this.minute = calendarAlarmTime.get(Calendar.MINUTE);
    }

    public String getFormattedTime() {
        // The hour is not zero-padded.
        return hour + ":" + getFormattedMinute();
    }

    private String getFormattedMinute() {
        return DateTimeUtils.getFormattedMinute(minute);
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

}
