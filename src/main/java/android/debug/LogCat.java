/*
 * Static logger that joins its arguments, separated by spaces, into one message, stores each entry
 * in Storage and passes it to Android's Log when its level is within a threshold read from
 * manifest meta-data. init must run before anything reaches Log: until then the threshold stays
 * -1, so only ABSOLUTE entries are printed. A message longer than MAX_LENGTH is split, and the
 * rest is logged again at the same level.
 */
package android.debug;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

@SuppressWarnings({"unused", "WeakerAccess"})
public class LogCat {

    private static int MAX_LENGTH = 4000;

    // -1 means no threshold has been loaded; once loaded, levels whose ordinal is at most this
    // value are printed.
    private static int mDebugLevel = -1;
    private static String TAG = LogCat.class.getSimpleName();
    private static String KEY = "rs.dalmeria.android.debug";

    public static void init(Context context) {
        // Once a read succeeds, later calls return at once; a failed read leaves -1, so a later
        // call tries again. A missing key makes getInt return 0, which lets only ASSERT through.
        if (mDebugLevel == -1) {
            try {
                Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                // A manifest without any meta-data holds no value either, so it gets the same message.
                if (metaData == null) {
                    throw new PackageManager.NameNotFoundException(KEY);
                }
                mDebugLevel = metaData.getInt(KEY);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG,"Please set the value for the " + KEY + " in the AndroidManifest.xml to properly use LogCat.");
            }
        }
    }

    public static void hr() {
        verbose("-----------------------------------------------------------");
    }

    public static void verbose(Object... objects) {
        print(DebugLevel.VERBOSE, objects);
    }

    public static void debug(Object... objects) {
        print(DebugLevel.DEBUG, objects);
    }

    public static void info(Object... objects) {
        print(DebugLevel.INFO, objects);
    }

    public static void warning(Object... objects) {
        print(DebugLevel.WARNING, objects);
    }

    public static void error(Object... objects) {
        print(DebugLevel.ERROR, objects);
    }

    private static void print(DebugLevel level, Object... objects) {
        StringBuilder string = new StringBuilder();
        for (Object object : objects) {
            string.append(Stringer.on(object));
            string.append(" ");
        }

        String additional = null;
        String output = string.toString();
        // A MAX_LENGTH of 0 turns splitting off. E.g. a 9000-character message prints its first
        // 4000 characters, then recurses on the other 5000 behind the continuation prefix, which
        // splits again.
        if (MAX_LENGTH != 0 && output.length() > MAX_LENGTH) {
            // Output beyond MAX_LENGTH is printed as a continuation
            additional = "<CONTINUED>: " + output.substring(MAX_LENGTH);
            output = output.substring(0, MAX_LENGTH);
        }

        // The stored entry keeps the full text, not the cut output, and every continuation call
        // stores another entry of its own.
        LogCatEntry entry = new LogCatEntry(level, string.toString());

        Storage.put(entry);
        if (isDebugValue(entry.level)) {
            switch (entry.level) {
                case ASSERT:
                    Log.println(Log.ASSERT, TAG, output);
                    break;

                case ERROR:
                    Log.e(TAG, output);
                    break;

                case WARNING:
                    Log.w(TAG, output);
                    break;

                case INFO:
                    Log.i(TAG, output);
                    break;

                case DEBUG:
                    Log.d(TAG, output);
                    break;

                case VERBOSE:
                    Log.v(TAG, output);
                    break;
            }
        } else if (entry.level == DebugLevel.ABSOLUTE) {
            Log.e(TAG, entry.message);
        }

        if (additional != null) {
            print(level, additional);
        }
    }

    public static boolean isDebugValue(DebugLevel level) {
        // While the threshold is still -1, every level fails this check.
        return level.toInteger() <= mDebugLevel;
    }
}
