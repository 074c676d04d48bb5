/*
 * Reacts to an alarm-manager broadcast. It ignores intents without the manager id extra and, only
 * when DateTimeUtils reports a weekend, asks the shared AlarmGenerator to schedule the alarms
 * again.
 */
package rs.dalmeria.prolomvoda.alarm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import rs.dalmeria.prolomvoda._core.GlobalValues;
import rs.dalmeria.prolomvoda.alarm.AlarmGenerator;
import rs.dalmeria.prolomvoda.utils.DateTimeUtils;

public class AlarmMidnightReceiver extends BroadcastReceiver {

    @Override public void onReceive(Context context, Intent intent) {

        if (!intent.hasExtra(GlobalValues.INTENT_KEY_ALARM_MANAGER_ID)) return;

        if (DateTimeUtils.isWeekend()) {
            AlarmGenerator.getInstance(context).scheduleAlarms();
        }
    }
}
