/*
 * Wraps one Calendar and builds year-period query strings from it. Next and previous shift that
 * Calendar by a year in place, so steps add up. toString gives the year number followed by a dot.
 */
package rs.dalmeria.prolomvoda.prolomvoda.statistics.date;

import java.util.Calendar;

import rs.dalmeria.prolomvoda.utils.DateTimeUtils;

public class DateYear {
    private Calendar calendar;

    public DateYear(Calendar calendar) {
        this.calendar = calendar;
    }

    public String toString() {
        return calendar.get(Calendar.YEAR) + ".";
    }

    public String getYearQuery() {
        return getQuery(calendar);
    }

    public String getNextYearQuery() {
        calendar.add(Calendar.YEAR, 1);
        return getQuery(calendar);
    }

    public String getPreviousYearQuery() {
        calendar.add(Calendar.YEAR, -1);
        return getQuery(calendar);
    }

    private String getQuery(Calendar calendar) {
            return DateTimeUtils.getTimePeriodQuery(calendar, DateTimeUtils.Period.YEAR);
    }
}
