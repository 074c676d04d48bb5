/*
 * Sends LogCatEntry objects through broadcasts: trigger puts an entry in a Serializable extra
 * under a fixed action, and a subclass that called register gets it unpacked in the abstract
 * onReceive. register has to come before delivery. unregister catches the exception thrown for a
 * receiver that was never registered and logs a warning instead.
 */
package android.debug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

abstract class LogCatNotificationReceiver extends BroadcastReceiver {

    private static final String INTENT_FILTER = "rs.dalmeria.debug.LogCatNotificationReceiver::INTENT_FILTER";
    private static final String KEY_ENTRY     = "rs.dalmeria.debug.LogCatNotificationReceiver::KEY_ENTRY";

    public static void trigger(Context context, LogCatEntry entry) {
        Intent intent = new Intent(INTENT_FILTER);
        intent.putExtra(KEY_ENTRY, entry);
        context.sendBroadcast(intent);
    }

    public void register(Context context) {
        context.registerReceiver(this, new IntentFilter(INTENT_FILTER));
    }

    public void unregister(Context context) {
        try {
            context.unregisterReceiver(this);

        } catch (Exception e) {
            Log.w("LogCatWarning", "Attempted to unregister LogCatNotification, but it wasn't registered");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Casts the extra back to LogCatEntry; an intent sent without the extra gives null.
        onReceive(context, (LogCatEntry) intent.getSerializableExtra(KEY_ENTRY));
    }

    protected abstract void onReceive(Context context, LogCatEntry entry);
}
