/*
 * Walks through Settings after a Probava setup and checks that each change is stored in
 * GlobalStorage, sent in the therapy JSON the server holds for this device's UUID, and applied to
 * the alarms read through AlarmTest.alarmAt. One ActivityController is kept so the screen can be
 * recreated while a date picker is open. The helpers idle 400 ms after each tap, and
 * waitForTherapy polls because the send to the server runs apart from the UI. The switch to
 * Hidratacija at the end removes every alarm and makes an own amount required before the screen
 * can be left.
 */
package rs.dalmeria.prolomvoda;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import rs.dalmeria.prolomvoda._core.alarm.AlarmType;
import rs.dalmeria.prolomvoda._core.storage.GlobalStorage;
import rs.dalmeria.prolomvoda._core.storage.UUIDStorage;
import rs.dalmeria.prolomvoda.prolomvoda.SettingsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "h2000dp")
public class SettingsTest extends AppTestBase {

    /**
     * Captured when the test instance is built, before the test can change the default zone.
     */
    private final TimeZone mZone = TimeZone.getDefault();
    private SettingsActivity mSettings;

    @After
    public void restoreZone() {
        // Puts the default zone back after each test, so a zone changed during a test does not
        // carry over to later tests.
        TimeZone.setDefault(mZone);
    }

    private View view(int id) {
        return mSettings.findViewById(id);
    }

    private String text(int id) {
        return HomeTest.text(mSettings.getWindow().getDecorView(), id);
    }

    private void tap(View view) {
        view.performClick();
        idleFor(400);
    }

    /**
     * Taps a tile, sets the time picker it opens, then confirms it; the tile must open a
     * TimePickerDialog.
     */
    private void pickTime(View tile, int hour, int minute) {
        tap(tile);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * The Calendar month is zero-based and is passed on unchanged, as DatePickerDialog also counts
     * months from 0.
     */
    private void pickDate(int button, Calendar date) {
        tap(view(button));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private void waitForTherapy(final String part) throws Exception {
        final String uuid = UUIDStorage.get(mApp);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                JsonObject therapy = mServer.getTherapy(uuid);
                // Matches a substring of the JSON, so the order of the other fields does not
                // matter; the therapy is null until the first send.
                return therapy != null && therapy.toString().contains(part);
            }
        });
    }

    /** J14, J16: each setting is stored, re-sent and reschedules the alarms; Hidratacija drops them. */
    @Test
    public void settingsStoreSendAndReschedule() throws Exception {
        // Makes today a Saturday so weekend mode applies to today's alarms.
        AlarmTest.makeToday(Calendar.SATURDAY);
        // Menu position 4 is Settings, as in HomeTest's drawer order.
        tap(((ViewGroup) open(finishSetup("Ana", "Probava")).findViewById(R.id.list_menu)).getChildAt(4));
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, nextStarted()).setup();
        mSettings = controller.get();
        ((EditText) view(R.id.edit_name)).append("M");
        // The name is stored on every edit, with no save step.
        assertEquals("AnaM", GlobalStorage.getName(mApp));

        // Weekend mode on a Saturday: a weekend lunch at 12:00 sets the lunch alarm 30 minutes before.
        tap(view(R.id.btn_weekend));
        assertTrue(GlobalStorage.Meal.isWeekendModeActive(mApp));
        assertEquals(View.VISIBLE, view(R.id.meal_weekend_container).getVisibility());
        // Waits until the server holds the weekend day cycle before a time is changed.
        waitForTherapy("\"day_cycle_weekend\"");
        // Child 1 of the weekend container is the lunch tile.
        pickTime(((ViewGroup) view(R.id.meal_weekend_container)).getChildAt(1), 12, 0);
        // Probava drinks 30 minutes before meals: 12:00 − 30 minutes = 11:30.
        assertEquals("11:30", AlarmTest.alarmAt(mApp, AlarmType.LUNCH.id));
        tap(view(R.id.btn_weekend));
        assertFalse(GlobalStorage.Meal.isWeekendModeActive(mApp));
        // With weekend mode off, the lunch alarm goes back to the weekday time, 13:00.
        assertEquals("13:00", AlarmTest.alarmAt(mApp, AlarmType.LUNCH.id));
        pickTime(((ViewGroup) view(R.id.routine_view)).getChildAt(0), 6, 0);
        // The wake alarm comes 15 minutes after the 6:00 wake time, while the morning reminder
        // stays at 6:00.
        assertEquals("6:15", AlarmTest.alarmAt(mApp, AlarmType.WAKE.id));
        assertEquals("6:00", AlarmTest.alarmAt(mApp, AlarmType.MORNING_REMINDER.id));

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -7);
        pickDate(R.id.btn_start_date, day);
        // The start date, a week ago, is stored as yyyy-MM-dd.
        assertEquals(format.format(day.getTime()), GlobalStorage.getTherapyStartDate(mApp));
        day.add(Calendar.DATE, -1);
        pickDate(R.id.btn_end_date, day);
        // An end date one day before the start is refused with a toast, and the stored end date
        // stays empty.
        assertEquals("Unesite ispravan datum i pokušajte ponovo.", ShadowToast.getTextOfLatestToast());
        assertEquals("", GlobalStorage.getTherapyEndDate(mApp));
        day.add(Calendar.DATE, 40);
        // −8 + 40 puts the end date 32 days from today, after the start date.
        pickDate(R.id.btn_end_date, day);
        // The screen shows the date without leading zeros, while the stored value keeps the
        // yyyy-MM-dd form.
        assertEquals(new SimpleDateFormat("d.M.yyyy.", Locale.US).format(day.getTime()), text(R.id.txt_end_date));
        assertEquals(format.format(day.getTime()), GlobalStorage.getTherapyEndDate(mApp));
        // Turned while the picker is open: the restored picker closes on a date without a crash.
        tap(view(R.id.btn_start_date));
        mSettings = controller.recreate().get();
        idleFor(400);
        // Confirming the restored start-date picker must not change the end date.
        tap(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(format.format(day.getTime()), GlobalStorage.getTherapyEndDate(mApp));

        // Hidratacija: an own amount instead of meals, and no alarms.
        tap(view(R.id.btn_indication));
        chooseIndication("Hidratacija");
        idleFor(400);
        assertEquals(View.VISIBLE, view(R.id.hydration_view).getVisibility());
        assertEquals(View.GONE, view(R.id.meal_container).getVisibility());
        // Hidratacija has no meal offset, so the announcement reads 0 minutes.
        assertEquals("Podsetnik za vodu stiže 0 minuta pre obroka.", text(R.id.txt_announcement_settings));
        // Waits until the therapy the server holds carries indication id 4.
        waitForTherapy("\"indication_id\":4");
        for (AlarmType type : AlarmType.values()) {
            if (type != AlarmType.UNKNOWN) {
                // UNKNOWN is skipped; no other alarm type is left scheduled.
                assertNull(AlarmTest.alarmAt(mApp, type.id));
            }
        }
        EditText amount = (EditText) view(R.id.txt_custom_amount);
        amount.setText("0");
        // The field clears a 0 at once and stays empty.
        assertEquals("", amount.getText().toString());
        mSettings.onBackPressed();
        assertEquals("Molimo vas, unesite količinu vode.", ShadowToast.getTextOfLatestToast());
        // Back with no amount shows a toast and keeps Settings open.
        assertFalse(mSettings.isFinishing());
        amount.setText("3000");
        // The valid amount is stored as the typed text.
        assertEquals("3000", GlobalStorage.getHydrationAmount(mApp));
        mSettings.onBackPressed();
        // With an amount stored, back closes Settings.
        assertTrue(mSettings.isFinishing());
    }
}
