/*
 * Wraps one Calendar and builds week-period query strings from it. Next and previous move the
 * Calendar seven days in place, and Calendar carries the change over into the next or previous
 * month or year when needed.
 */
package rs.dalmeria.prolomvoda.prolomvoda.statistics.date;

import java.util.Calendar;

import rs.dalmeria.prolomvoda.utils.DateTimeUtils;

public class DateWeek {
    private Calendar calendar;

    public DateWeek(Calendar calendar) {
        this.calendar = calendar;
    }

    public String getWeekQuery() {
        return getQuery(calendar);
    }

    public String getNextWeekQuery() {
        calendar.add(Calendar.DAY_OF_MONTH, 7);
        return getQuery(calendar);
    }

    public String getPreviousWeekQuery() {
        calendar.add(Calendar.DAY_OF_MONTH,-7);
        return getQuery(calendar);
    }

    private String getQuery(Calendar calendar) {
            return DateTimeUtils.getTimePeriodQuery(calendar, DateTimeUtils.Period.WEEK);
    }



}
