/*
 * Concrete Alarm whose hour and minute are primitive ints, so schedule never sees null.
 */
package rs.dalmeria.prolomvoda._core.alarm;

import android.content.Context;

public class AlarmSchedule extends Alarm {

    public AlarmSchedule(Context context, int alarmId, int hour, int min) {
        super(context, alarmId, hour, min);
    }

}
