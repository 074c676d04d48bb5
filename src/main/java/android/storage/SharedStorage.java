package android.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static key/value store on one SharedPreferences file. Each put is applied at once, so a read
 * right after it sees the new value.
 */
public class SharedStorage {

    private static final String NAME = "android.storage.SharedStorage";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void put(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static void put(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public static void put(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return getPreferences(context).getLong(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }
}
