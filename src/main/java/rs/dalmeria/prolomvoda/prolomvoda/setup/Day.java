/*
 * Two daily anchors, waking and going to bed, each pairing a storage key suffix with caption, icon
 * and default-time string resources that DayRoutineView reads.
 */
package rs.dalmeria.prolomvoda.prolomvoda.setup;

import rs.dalmeria.prolomvoda.R;

public enum Day {
    WAKE_TIME("wake_time", R.string.Start_of_the_day, R.drawable.ic_day, R.string.wake_up_time),
    BED_TIME("bed_time",R.string.End_of_the_day, R.drawable.ic_night, R.string.bed_time);

    public String key;
    public int caption;
    public int icon;
    public int defaultTime;

    Day(String key, int caption, int icon, int defaultTime) {
        this.key = key;
        this.caption = caption;
        this.icon = icon;
        this.defaultTime = defaultTime;
    }
}
