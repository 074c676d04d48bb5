/*
 * Holds the five daily reminder times and exposes each one only as a formatted string, keeping the
 * AlarmTime objects internal.
 */
package rs.dalmeria.prolomvoda._core.api.model;

import rs.dalmeria.prolomvoda._core.alarm.AlarmTime;

public class AlarmModel {

    private AlarmTime wakeTime;
    private AlarmTime bedTime;

    private AlarmTime breakfastTime;
    private AlarmTime lunchTime;
    private AlarmTime dinnerTime;

    /**
     * No argument is checked, so a null here makes the matching getter throw a
     * NullPointerException when it calls getFormattedTime.
     */
    public AlarmModel(AlarmTime wakeTime, AlarmTime bedTime, AlarmTime breakfastTime, AlarmTime lunchTime, AlarmTime dinnerTime) {
        this.wakeTime = wakeTime;
        this.bedTime = bedTime;

        this.breakfastTime = breakfastTime;
        this.lunchTime = lunchTime;
        this.dinnerTime = dinnerTime;
    }

    /**
     * Each getter formats again on every call instead of caching the string.
     */
    public String getBreakfastTime() {
        return breakfastTime.getFormattedTime();
    }

    public String getLunchTime() {
        return lunchTime.getFormattedTime();
    }

    public String getDinnerTime() {
        return dinnerTime.getFormattedTime();
    }

    public String getWakeTime() {
        return wakeTime.getFormattedTime();
    }

    public String getBedTime() {
        return bedTime.getFormattedTime();
    }

}
