/*
 * Checks application start: the device UUID exists before any activity and survives a second
 * onCreate, and launching shows the splash with its error text hidden.
 */
package rs.dalmeria.prolomvoda;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

import rs.dalmeria.prolomvoda._core.storage.UUIDStorage;
import rs.dalmeria.prolomvoda.sync.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    /** J1: the application stores a device id once and keeps it; the launcher shows the splash. */
    @Test
    public void startStoresUuidOnceAndShowsSplash() {
        assertTrue(mApp instanceof StartApplication);
        String uuid = UUIDStorage.get(mApp);
        assertFalse(uuid.isEmpty());

        // Calling onCreate again must keep the stored id rather than create a new one.
        mApp.onCreate();
        assertEquals(uuid, UUIDStorage.get(mApp));

        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        assertNotNull(splash.findViewById(R.id.btn_splash_screen));
        assertEquals(View.GONE, splash.findViewById(R.id.txt_error).getVisibility());
    }
}
