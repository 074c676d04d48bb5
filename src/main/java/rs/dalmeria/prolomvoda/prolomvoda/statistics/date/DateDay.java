/*
 * Wraps one Calendar and turns it into day-period query strings. The next and previous calls move
 * that same Calendar by one day before building the query, so steps add up and the caller's
 * Calendar changes too.
 */
package rs.dalmeria.prolomvoda.prolomvoda.statistics.date;

import java.util.Calendar;

import rs.dalmeria.prolomvoda.utils.DateTimeUtils;

public class DateDay {
    private Calendar calendar;

    public DateDay(Calendar calendar) {
        this.calendar = calendar;
    }

    public String getDayQuery() {
        return getQuery(calendar);
    }

    public String getNextDayQuery() {
        calendar.add(Calendar.DAY_OF_WEEK, 1);
        return getQuery(calendar);
    }

    public String getPreviousDayQuery() {
        calendar.add(Calendar.DAY_OF_WEEK, -1);
        return getQuery(calendar);
    }

    private String getQuery(Calendar calendar) {
            return DateTimeUtils.getTimePeriodQuery(calendar, DateTimeUtils.Period.DAY);
    }

}
