package rs.dalmeria.prolomvoda;

import android.content.Context;
import android.debug.LogCat;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import rs.dalmeria.prolomvoda._core.storage.UUIDStorage;
import rs.dalmeria.prolomvoda.utils.GlobalUtils;

public class StartApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        // Enable Crashlytics
        Fabric.with(this, new Crashlytics());

        // Initialize LogCat
        LogCat.init(this);

        // Initialize the global utils
        GlobalUtils.init(this);

        // Initialize UUID if it's not set
        generateUUID();
    }

    /**
     * An existing UUID is never replaced here; one is generated only when none is stored.
     */
    private void generateUUID() {
        if (!UUIDStorage.hasUUID(this)) {
            UUIDStorage.generate(this);
        }
    }

    /* Multi Dex */
    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install must run here, before any class from a secondary dex file is loaded.
        super.attachBaseContext(base);
        // Required to support multiple dex files
        MultiDex.install(this);
    }
}
