/*
 * This base class runs the whole app under Robolectric. Before each test it takes the application,
 * clears the process-wide AlarmGenerator singleton and starts StubServer on the port from
 * server_url, and it stops that server after the test. The navigation helpers build on each other:
 * launch starts the launcher activity, startThroughSplash waits for the splash to route elsewhere,
 * and finishSetup then walks the intro and setup screens. open builds whatever activity an intent
 * names, and nextStarted takes the next started intent off the application's shadow. idleFor
 * advances only the simulated looper clock, while waitFor also waits in real time, pausing between
 * rounds for work that the server's answers bring.
 */
package rs.dalmeria.prolomvoda;

import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import rs.dalmeria.prolomvoda.alarm.AlarmGenerator;
import rs.dalmeria.stub.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as Android would under Robolectric (manifest, StartApplication, launcher
 * SplashActivity) against the stand-in server, started in-process on the app's server_url port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Application mApp;
    protected StubServer mServer;

    @Before
    public void startServer() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        // Process-wide state; each test starts with a fresh app.
        AlarmGenerator.instance = null;
        // Only the port is taken from server_url.
        mServer = StubServer.start(Uri.parse(mApp.getString(R.string.server_url)).getPort());
    }

    @After
    public void stopServer() {
        // If StubServer.start threw, mServer is still null, and there is nothing to stop.
        if (mServer != null) {
            mServer.stop();
        }
    }

    /** Runs the main looper until the condition holds, while server answers arrive. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 15 seconds of real time. Each round runs the main-looper tasks already
        // queued, then sleeps 20 ms so that work from other threads can post its results. A
        // condition that never holds ends the test with an AssertionError.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    protected void idleFor(long millis) {
        // This advances the simulated clock and runs the tasks due within that window. Unlike
        // waitFor, it never waits in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The launcher activity of the manifest, started as the launcher would. */
    protected Activity launch() {
        // The launch intent comes from the manifest's launcher entry, and its component names the
        // class that gets built.
        Intent intent = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
        return Robolectric.buildActivity(activityClass(intent), intent).setup().get();
    }

    /** The next activity the app started, or null. */
    protected Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each start is seen only once.
        return shadowOf(mApp).getNextStartedActivity();
    }

    /** Starts the app, waits out the splash and the sync, and returns where the splash routed. */
    protected Intent startThroughSplash() throws Exception {
        launch();
        // Five simulated seconds let the splash's timed work run before the real-time wait for its
        // next activity.
        idleFor(5000);
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = nextStarted();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /**
     * Goes through the app as a new user does: splash and sync, the intro pages, setup step 1
     * (name, male, the indication named), steps 2 and 3 with their defaults, and Start therapy.
     * Returns the intent of the screen setup opens.
     */
    protected Intent finishSetup(String name, String indicationName) throws Exception {
        Activity intro = open(startThroughSplash());
        Intent setup;
        // Next is pressed on the intro, with a one-second idle after each press, until the intro
        // starts another activity.
        while ((setup = nextStarted()) == null) {
            intro.findViewById(R.id.btn_next).performClick();
            idleFor(1000);
        }
        Activity setupActivity = open(setup);
        ((TextView) setupActivity.findViewById(R.id.edit_name)).setText(name);
        setupActivity.findViewById(R.id.btn_male).performClick();
        setupActivity.findViewById(R.id.btn_indication).performClick();
        chooseIndication(indicationName);
        Intent home;
        // Each round idles one second, then presses next. This passes steps 2 and 3 with their
        // defaults and finally starts the therapy, which opens the next screen.
        while ((home = nextStarted()) == null) {
            idleFor(1000);
            setupActivity.findViewById(R.id.btn_next).performClick();
        }
        return home;
    }

    /** In the open indication dialog, taps the row with that name and confirms. */
    protected void chooseIndication(String indicationName) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup rows = (ViewGroup) dialog.findViewById(R.id.indications);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each row is read as a TextView, and every row whose text equals the name is clicked
            // before confirming.
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(indicationName)) {
                rows.getChildAt(i).performClick();
            }
        }
        dialog.findViewById(R.id.btn_next).performClick();
    }

    /** Builds, creates and resumes the activity an intent names, as Android does for a start. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) {
        // T is whatever the caller assigns the result to. A mismatch shows up as a
        // ClassCastException at the caller.
        return (T) Robolectric.buildActivity(activityClass(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A missing class is rethrown as an AssertionError, so the tests fail without having
            // to declare the checked exception.
            throw new AssertionError(e);
        }
    }
}
