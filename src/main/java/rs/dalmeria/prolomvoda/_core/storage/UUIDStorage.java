/*
 * Creates, stores and reads one identifier string. generate overwrites any earlier value each time
 * it is called, so hasUUID can be checked first to keep an existing one.
 */
package rs.dalmeria.prolomvoda._core.storage;

import android.content.Context;
import android.debug.LogCat;
import android.storage.SharedStorage;

import rs.dalmeria.prolomvoda.utils.GlobalUtils;

public class UUIDStorage {

    private static final String UUID = "rs.dalmeria.prolomvoda._core.storage.UUIDStorage::uuid";

    public static void generate(Context appContext) {
        String uuid = "";

        try {
            uuid = GlobalUtils.getRandomUUID();
        } catch (Exception e) {
            LogCat.debug("UUID cannot be generated");
            e.printStackTrace();
        }

        // If generation threw, "" is stored, and hasUUID then reports false.
        SharedStorage.put(appContext, UUID, uuid);
    }

    public static String get(Context appContext) {
        return SharedStorage.getString(appContext, UUID, "");
    }

    public static boolean hasUUID(Context appContext) {
        return !SharedStorage.getString(appContext, UUID, "").equals("");
    }
}
