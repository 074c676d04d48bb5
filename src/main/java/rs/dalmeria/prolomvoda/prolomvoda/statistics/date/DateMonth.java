/*
 * Wraps one Calendar and builds month-period query strings from it. Next and previous shift that
 * Calendar by one month in place, so repeated calls walk month by month and the passed-in Calendar
 * changes as well.
 */
package rs.dalmeria.prolomvoda.prolomvoda.statistics.date;

import java.util.Calendar;

import rs.dalmeria.prolomvoda.utils.DateTimeUtils;

public class DateMonth {
    private Calendar calendar;

    public DateMonth(Calendar calendar) {
        this.calendar = calendar;
    }

    public String getMonthQuery() {
        return getQuery(calendar);
    }

    public String getNextMonthQuery() {
        calendar.add(Calendar.MONTH, 1);
        return getQuery(calendar);
    }

    public String getPreviousMonthQuery() {
        calendar.add(Calendar.MONTH, -1);
        return getQuery(calendar);
    }

    private String getQuery(Calendar calendar) {
            return DateTimeUtils.getTimePeriodQuery(calendar, DateTimeUtils.Period.MONTH);
    }
}
