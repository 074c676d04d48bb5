/*
 * Checks the splash screen's sync and routing. A fresh start syncs content and routes to the
 * intro, an unreachable server or a missing network shows an error with its icon, and a splash
 * left early does nothing. Each test runs against the server held in mServer. waitForError polls
 * until the error text becomes visible, since sync results arrive from outside the main thread.
 */
package rs.dalmeria.prolomvoda;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;

import rs.dalmeria.prolomvoda._core.storage.SyncStorage;
import rs.dalmeria.prolomvoda.prolomvoda.intro.IntroActivity;
import rs.dalmeria.prolomvoda.sync.SplashActivity;
import rs.dalmeria.stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppTestBase {

    /** J1: a fresh start syncs, stores the synced content and routes to the intro. */
    @Test
    public void freshStartSyncsAndRoutesToIntro() throws Exception {
        Intent next = startThroughSplash();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        // The synced content holds three intro pages and four indications.
        assertEquals(3, SyncStorage.getIntro(mApp).size());
        assertEquals(4, SyncStorage.getIndications(mApp).size());
    }

    /** J2: an unreachable server shows the error with its icon; a tap retries and routes on success. */
    @Test
    public void serverDownShowsErrorAndTapRetries() throws Exception {
        mServer.stop();
        Activity splash = launch();
        // Idle time beyond the splash delay lets the sync start and fail.
        idleFor(5000);
        TextView error = waitForError(splash);
        assertEquals(mApp.getString(R.string.A_network_error_occurred_please_try_later), error.getText().toString());
        // Compound drawables come in the order left, top, right, bottom, so index 1 is the icon
        // above the text.
        assertEquals(R.drawable.ic_error_unknown, shadowOf(error.getCompoundDrawables()[1]).getCreatedFromResId());
        assertNull(nextStarted());

        // A new server starts on the port taken from the server_url resource, so the app reaches
        // it at the same address; the retry tap must then route to the intro.
        mServer = StubServer.start(Uri.parse(mApp.getString(R.string.server_url)).getPort());
        splash.findViewById(R.id.btn_splash_screen).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = nextStarted();
                return next != null && next.getComponent().getClassName().equals(IntroActivity.class.getName());
            }
        });
        assertEquals(3, SyncStorage.getIntro(mApp).size());
    }

    /** J2: without a network the splash shows the no-network message with its icon. */
    @Test
    public void noNetworkShowsItsMessage() throws Exception {
        Activity splash = launch();
        ConnectivityManager manager = (ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is set to a disconnected Wi-Fi network after launch, before the
        // splash delay passes.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        idleFor(5000);
        TextView error = waitForError(splash);
        assertEquals(mApp.getString(R.string.Network_connection_is_not_available), error.getText().toString());
        assertEquals(R.drawable.ic_error_network, shadowOf(error.getCompoundDrawables()[1]).getCreatedFromResId());
        assertNull(nextStarted());
    }

    /** J1: a splash left within its delay neither syncs nor routes. */
    @Test
    public void leftSplashNeitherSyncsNorRoutes() throws Exception {
        // The splash is taken through its whole lifecycle to destroy at once, before its delay
        // passes.
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        idleFor(5000);
        // Real time is allowed for any background work, then one more idle delivers its results.
        // No started intent and empty intro storage show that nothing ran.
        Thread.sleep(500);
        idleFor(100);
        assertNull(nextStarted());
        assertEquals(0, SyncStorage.getIntro(mApp).size());
    }

    private TextView waitForError(Activity splash) throws Exception {
        final TextView error = (TextView) splash.findViewById(R.id.txt_error);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return error.getVisibility() == View.VISIBLE;
            }
        });
        return error;
    }
}
