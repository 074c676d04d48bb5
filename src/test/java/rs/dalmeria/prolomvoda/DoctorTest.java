/*
 * Drives the doctor-question screen from Home's menu through input checks, a successful send, the
 * keyboard layout and a network failure. The send helper fills the three fields and taps send, and
 * after the rejected attempts the server must hold no question for this device's UUID. The second
 * DoctorActivity is started from the same Home, so the name comes prefilled again. The last send
 * runs with the server stopped and mServer nulled, so nothing after it may touch the server.
 */
package rs.dalmeria.prolomvoda;

import android.ActivityStarter;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import rs.dalmeria.prolomvoda._core.storage.UUIDStorage;
import rs.dalmeria.prolomvoda.prolomvoda.DoctorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DoctorTest extends AppTestBase {

    private static final String QUESTION = "Koliko vode da pijem?";
    private static final String NETWORK_ERROR = "Došlo je do greške na mreži. Pokušajte kasnije.";

    /** J13: the name comes prefilled; the form refuses empty or bad input, sends and closes, hides chrome under the keyboard, shows errors. */
    @Test
    public void questionIsCheckedSentAndErrorsShown() throws Exception {
        Activity home = open(finishSetup("Petar Petrovic", "Probava"));
        ((ListView) home.findViewById(R.id.list_menu)).getChildAt(3).performClick();
        final DoctorActivity doctor = open(nextStarted());
        assertEquals("Petar Petrovic", ((EditText) doctor.findViewById(R.id.edit_name)).getText().toString());
        send(doctor, "Petar Petrovic", "", QUESTION);
        assertEquals("Molimo vas, popunite sva polja.", ShadowToast.getTextOfLatestToast());
        send(doctor, "Petar Petrovic", "petar@", QUESTION);
        assertEquals("Vaša e-mail adresa nije ispravna.", ShadowToast.getTextOfLatestToast());
        // Both rejected sends were stopped on the device: the server holds no question for this
        // UUID.
        assertTrue(mServer.getQuestions(UUIDStorage.get(mApp)).isEmpty());

        send(doctor, "Petar Petrovic", "petar@example.com", QUESTION);
        // Sending is asynchronous and the screen finishes only after the send, so the test polls
        // instead of asserting at once.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return doctor.isFinishing();
            }
        });
        assertEquals("Vaše pitanje je poslato lekaru.", ShadowToast.getTextOfLatestToast());
        // The expected JSON has its fields in name, email, question order.
        assertEquals("{\"name\":\"Petar Petrovic\",\"email\":\"petar@example.com\",\"question\":\"" + QUESTION + "\"}",
                mServer.getQuestions(UUIDStorage.get(mApp)).get(0).toString());

        new ActivityStarter(home, DoctorActivity.class).start();
        final DoctorActivity again = open(nextStarted());
        // The keyboard takes 300 px of the window: the root stays taller than the visible frame.
        View root = again.getWindow().getDecorView();
        root.layout(0, 0, root.getWidth(), root.getHeight() + 300);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        // A global layout in which the root is taller than the visible frame counts as the
        // keyboard being open, and the title, waves and button bar all hide.
        assertEquals(View.GONE, again.findViewById(R.id.txt_title).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.img_waves).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.btn_container).getVisibility());
        root.layout(0, 0, root.getWidth(), root.getHeight() - 300);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        // The button bar comes back only after a delay, so the test idles 300 ms before checking
        // it; the title and waves are not checked here.
        idleFor(300);
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_container).getVisibility());

        mServer.stop();
        mServer = null;
        send(again, "Petar Petrovic", "petar@example.com", QUESTION);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls for the error toast rather than for finishing, because a failed send
                // leaves the screen open.
                return NETWORK_ERROR.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(again.isFinishing());
    }

    /**
     * Overwrites all three fields on every call, so each attempt is judged on exactly the values
     * given.
     */
    private void send(Activity doctor, String name, String email, String question) {
        ((EditText) doctor.findViewById(R.id.edit_name)).setText(name);
        ((EditText) doctor.findViewById(R.id.edit_email)).setText(email);
        ((EditText) doctor.findViewById(R.id.edit_question)).setText(question);
        // The send button takes one tap in 300 ms.
        idleFor(400);
        doctor.findViewById(R.id.btn_send).performClick();
    }
}
