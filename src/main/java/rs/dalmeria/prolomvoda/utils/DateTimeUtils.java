/*
 * Static date and time helpers: converting between the yyyy-MM-dd form, a dotted display form and
 * millisecond times, building period query strings for the statistics screens, and opening time
 * and date pickers that report through TimeCallback and DateCallback. All Calendar work uses the
 * device's default time zone. Several parsing helpers print and swallow ParseException rather than
 * throwing it.
 */
package rs.dalmeria.prolomvoda.utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import rs.dalmeria.prolomvoda.R;

public class DateTimeUtils {

    public static final String DATE_FORMAT = "yyyy-MM-dd";

    public static final String DATE_FORMAT_PRETTY = "dd.MM.yyyy.";

    /**
     * Parses a yyyy-MM-dd string and rebuilds it through getPrettyDate as day.month.year. without
     * zero padding; Calendar.MONTH is 0-based, hence the increment, so a month field 03 comes back
     * as 3. If parsing fails the calendar keeps the current time, so today's date is returned.
     */
    public static String formatDate(String date){
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
        try {
            calendar.setTime(format.parse(date));
        }catch (ParseException e) {
            e.printStackTrace();
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return getPrettyDate(day, ++month, year);
    }

    /**
     * Appends each number followed by a dot, so (1, 2, 3) gives "1.2.3."; no arguments give an
     * empty string.
     */
    public static String getPrettyDate(int ... nums) {
        StringBuilder dateBuilder = new StringBuilder();
        for(int num: nums) {
            dateBuilder.append(num).append(".");
        }
        return dateBuilder.toString();
    }

    /**
     * Today at the given hour and minute in the default time zone; seconds and milliseconds keep
     * their current values, and Calendar leniency rolls an hour of 24 or more into following days.
     */
    public static long getTimeInMilliseconds(int hour, int minute){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar.getTimeInMillis();
    }

    /**
     * Parsed with the default time zone, so the result is the start of that day locally.
     */
    public static long getDateInMillis(String date) {
        SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        Date dateObject = null;
        try {
            dateObject = df.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateObject);
        return calendar.getTimeInMillis();
    }

    /**
     * Picks the pattern by period: DAY and WEEK give the given day as yyyy-MM-dd, MONTH gives
     * yyyy-MM and YEAR gives yyyy. YESTERDAY calls add on the caller's Calendar, so the passed
     * object is left one day earlier after the call.
     */
    public static String getTimePeriodQuery(Calendar calendar, Period period) {
        String s;
        switch (period) {
            case DAY:
                SimpleDateFormat formatDay = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
                s = formatDay.format(calendar.getTime());
                break;
            case YESTERDAY:
                SimpleDateFormat formatYesterday = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
                calendar.add(Calendar.DATE, -1);
                s = formatYesterday.format(calendar.getTime());
                break;
            case WEEK:
                SimpleDateFormat formatWeek = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
                s = formatWeek.format(calendar.getTime());
                break;
            case MONTH:
                SimpleDateFormat formatMonth = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH);
                s = formatMonth.format(calendar.getTime());
                break;
            case YEAR:
                SimpleDateFormat formatYear = new SimpleDateFormat("yyyy", Locale.ENGLISH);
                s = formatYear.format(calendar.getTime());
                break;
            default:
                s = "";
                break;
        }

        return s;
    }

    /**
     * Month is 0-based as in Calendar and out-of-range fields roll over, so month 0 with day 32
     * formats as the first day of the second month, printed with month 02.
     */
    public static String getFormattedDate(int year, int month, int day){
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        return format.format(calendar.getTime());
    }

    /**
     * Reformats yyyy-MM-dd into the padded dotted form, so month field 03 and day field 05 print
     * as 05.03. followed by the year and a trailing dot; an unparseable string gives an empty
     * string.
     */
    public static String getFormattedDate(String date){
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        SimpleDateFormat prettyFormat = new SimpleDateFormat(DATE_FORMAT_PRETTY, Locale.US);
        Date dateObject;
        try {
            dateObject = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        return prettyFormat.format(dateObject);
    }

    /**
     * The hour is not padded but the minute is, so (7, 5) gives "7:05".
     */
    public static String getPrettyTime(int hour, int minute){
        return hour + ":" + getFormattedMinute(minute);
    }

    /**
     * Hour of day on a 24-hour clock in the default time zone, with the minute padded as in
     * getPrettyTime.
     */
    public static String getTimeFromMilliseconds(long dateInMilliseconds){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateInMilliseconds);
        return calendar.get(Calendar.HOUR_OF_DAY) + ":" + getFormattedMinute(calendar.get(Calendar.MINUTE));
    }

    public static String getFormattedMinute(int minute) {
        String txtMinute = Integer.toString(minute);
        // Pads only one-character results, so 0 to 9 gain a leading zero and two-digit minutes
        // pass through.
        if(txtMinute.length() == 1) txtMinute = "0".concat(txtMinute);
        return txtMinute;
    }

    /**
     * Strict comparison, so equal dates give false. An unparseable side keeps the current time
     * from Calendar.getInstance and is compared as now.
     */
    public static boolean isFirstDateBeforeSecond(String firstDate, String secondDate) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
        Calendar calendarFirst = Calendar.getInstance();
        try {
            calendarFirst.setTime(format.parse(firstDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendarSecond = Calendar.getInstance();
        try {
            calendarSecond.setTime(format.parse(secondDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendarFirst.before(calendarSecond);
    }
    public static boolean isWeekend() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ||
                    calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
    }

    public static void openTimePicker(Context context, final TimeCallback timeCallback) {
        Calendar currentTime = Calendar.getInstance();
        int hour = currentTime.get(Calendar.HOUR_OF_DAY);
        int minute = currentTime.get(Calendar.MINUTE);
        openTimePicker(context, hour, minute, timeCallback);
    }

    /**
     * Passes true for a 24-hour view, blanks the title and clears the custom title before showing;
     * the picked hour and minute go to timeCallback unchanged.
     */
    public static void openTimePicker(Context context, int hourPredefined, int minutePredefined,
                                       final TimeCallback timeCallback) {
        TimePickerDialog timePicker;
        timePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                timeCallback.onSelect(timePicker, selectedHour, selectedMinute);
            }
        }, hourPredefined, minutePredefined, true);
        timePicker.setTitle("");
        timePicker.setCustomTitle(null);
        timePicker.show();
    }

    public interface TimeCallback {
        void onSelect(TimePicker timePicker, int hour, int minute);
    }

    public interface DateCallback {
        /**
         * monthOfYear is 0-based as delivered by DatePickerDialog.
         */
        void onSelect(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    /**
     * Each period carries the string resource shown with its statistics, and getTimePeriodQuery
     * picks its date pattern from the constant.
     */
    public enum Period {
        DAY                  (R.string.In_this_day_period),
        YESTERDAY            (R.string.In_yesterday_period),
        WEEK                 (R.string.In_this_week_period),
        MONTH                (R.string.In_the_period_of_this_month),
        YEAR                 (R.string.In_period_this_year);

        public int periodDesc;

        Period(int id) {
            periodDesc = id;
        }
    }

    /**
     * setCallback must be called before the user confirms a date. A picker the system restores,
     * after a rotation for example, has none and ignores the date.
     */
    public static class DatePickerFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {

        private DateCallback dateCallback;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Opens preset to today, with this fragment's onDateSet as the listener.
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            Dialog dialogDate = new DatePickerDialog(getActivity(), this, year, month, day);
            dialogDate.setTitle("");
            return dialogDate;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            if (dateCallback != null) {
                dateCallback.onSelect(view, year, month, day);
            }
        }

        public void setCallback(DateCallback dateCallback) {
            this.dateCallback = dateCallback;
        }
    }
}
