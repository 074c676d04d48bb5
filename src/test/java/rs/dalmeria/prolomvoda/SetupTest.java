/*
 * Drives the setup screen through its three steps the way a user would, starting from the splash
 * and intro, and checks what each step stores and shows. The helpers share one flow. openSetup
 * reaches the setup activity and openStepTwo fills step one. next, type, pickEndDate and pickTime
 * act on views, with idle time so that posted work runs before the assertions. Steps are the
 * children of content_setup and are looked up by index, so the tests rely on steps 0, 1 and 2
 * keeping that order. Stored values are read back through GlobalStorage, and times through
 * DateTimeUtils, so each check covers both the view and the store.
 */
package rs.dalmeria.prolomvoda;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;

import rs.dalmeria.prolomvoda._core.storage.GlobalStorage;
import rs.dalmeria.prolomvoda._core.storage.UUIDStorage;
import rs.dalmeria.prolomvoda.prolomvoda.articles.DetailsActivity;
import rs.dalmeria.prolomvoda.prolomvoda.home.HomeActivity;
import rs.dalmeria.prolomvoda.utils.DateTimeUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SetupTest extends AppTestBase {

    /** J4: name, gender, indication and hydration amount stored; Next refuses each missing item. */
    @Test
    public void stepOneStoresItemsAndRefusesMissingOnes() throws Exception {
        Activity setup = openSetup();
        // Next with nothing filled in refuses on the name first. Each item added afterwards moves
        // the refusal on to the next missing item.
        next(setup);
        assertToast(R.string.Please_enter_your_name_and_try_again);
        // Typed key by key, the digit is dropped by the field's filter, so the stored name reads
        // "Ana Marija". The name is stored as it is typed, without pressing Next.
        type(setup, R.id.edit_name, "Ana2 Marija");
        assertEquals("Ana Marija", GlobalStorage.getName(mApp));
        next(setup);
        assertToast(R.string.Please_select_your_gender_and_try_again);
        setup.findViewById(R.id.btn_female).performClick();
        assertEquals("FEMALE", GlobalStorage.getGender(mApp));
        next(setup);
        assertToast(R.string.Please_choose_indication_and_try_again);

        setup.findViewById(R.id.btn_indication).performClick();
        // The indication dialog lists all four synced indications in order, and row 1 is checked
        // by its text.
        ViewGroup rows = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.indications);
        assertEquals(4, rows.getChildCount());
        assertEquals("Bubrezi", ((TextView) rows.getChildAt(1)).getText().toString());
        // Choosing the indication with id 4 shows the hydration view, whose amount becomes one
        // more required item.
        chooseIndication("Hidratacija");
        assertEquals("Hidratacija", text(setup, R.id.txt_indication));
        assertEquals(4, GlobalStorage.getIndication(mApp).getId());
        assertEquals(View.VISIBLE, setup.findViewById(R.id.hydration_view).getVisibility());
        next(setup);
        assertToast(R.string.Please_enter_amount_of_water);
        // A lone 0 is refused by the amount field and leaves it empty, while 1500 is kept and
        // stored as text.
        type(setup, R.id.txt_custom_amount, "0");
        assertEquals("", text(setup, R.id.txt_custom_amount));
        type(setup, R.id.txt_custom_amount, "1500");
        assertEquals("1500", GlobalStorage.getHydrationAmount(mApp));

        // Switching to the indication with id 1 hides the hydration view again, and Next then
        // moves on to step 1.
        setup.findViewById(R.id.btn_indication).performClick();
        chooseIndication("Probava");
        assertEquals(1, GlobalStorage.getIndication(mApp).getId());
        assertEquals(View.GONE, setup.findViewById(R.id.hydration_view).getVisibility());
        next(setup);
        assertEquals(View.VISIBLE, step(setup, 1).getVisibility());
    }

    /** J5: dates (today by default, end before start refused), meal, day and weekend times stored. */
    @Test
    public void stepTwoStoresDatesAndTimes() throws Exception {
        View step = step(openStepTwo("Probava"), 1);
        Calendar day = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat(DateTimeUtils.DATE_FORMAT, Locale.US);
        // With no date picked, the start date is already today, stored in DATE_FORMAT and shown in
        // the pretty form. Calendar months are 0-based, hence the +1.
        assertEquals(format.format(day.getTime()), GlobalStorage.getTherapyStartDate(mApp));
        assertEquals(DateTimeUtils.getPrettyDate(day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.MONTH) + 1,
                day.get(Calendar.YEAR)), ((TextView) step.findViewById(R.id.txt_start_date)).getText().toString());
        // An end date one day before the start is refused with a toast and leaves the stored end
        // date empty. Moving the same calendar 31 days ahead gives a date 30 days after the start,
        // which is kept.
        day.add(Calendar.DATE, -1);
        pickEndDate(step, day);
        assertToast(R.string.Please_enter_the_valid_date_and_try_again);
        assertEquals("", GlobalStorage.getTherapyEndDate(mApp));
        day.add(Calendar.DATE, 31);
        pickEndDate(step, day);
        assertEquals(format.format(day.getTime()), GlobalStorage.getTherapyEndDate(mApp));

        // Defaults exist before any pick: breakfast 8:30, weekday bed time 22:00, lunch 13:30 and
        // weekday wake time 7:00.
        assertEquals("8:30", stored(GlobalStorage.Meal.REGULAR_BREAKFAST_TIME));
        assertEquals("22:00", stored("weekday_bed_time"));
        // The regular meal container is found by its string-resource tag, then the row inside it
        // by the meal's name.
        View lunch = step.findViewWithTag(mApp.getString(R.string.meal_regular_type)).findViewWithTag("LUNCH");
        assertEquals("13:30", ((TextView) lunch.findViewById(R.id.txt_meal_time)).getText().toString());
        pickTime(lunch, 12, 45);
        assertEquals("12:45", ((TextView) lunch.findViewById(R.id.txt_meal_time)).getText().toString());
        assertEquals("12:45", stored(GlobalStorage.Meal.REGULAR_LUNCH_TIME));
        // Child 0 of the weekday tile group is the wake-time tile.
        View wake = ((ViewGroup) step.findViewWithTag("weekday")).getChildAt(0);
        assertEquals("7:00", ((TextView) wake.findViewById(R.id.txt_time)).getText().toString());
        pickTime(wake, 6, 15);
        assertEquals("6:15", stored("weekday_wake_time"));

        // Weekend meals stay hidden until the weekend button turns the mode on. A weekend
        // breakfast pick is stored under its own key and leaves the regular breakfast at 8:30,
        // while the weekend wake time starts at 7:00.
        View weekendMeals = step.findViewById(R.id.meal_weekend_container);
        assertEquals(View.GONE, weekendMeals.getVisibility());
        step.findViewById(R.id.btn_weekend).performClick();
        assertTrue(GlobalStorage.Meal.isWeekendModeActive(mApp));
        assertEquals(View.VISIBLE, weekendMeals.getVisibility());
        assertEquals(View.VISIBLE, step.findViewById(R.id.weekend_routine_view).getVisibility());
        pickTime(weekendMeals.findViewWithTag("BREAKFAST"), 10, 0);
        assertEquals("10:00", stored(GlobalStorage.Meal.WEEKEND_BREAKFAST_TIME));
        assertEquals("8:30", stored(GlobalStorage.Meal.REGULAR_BREAKFAST_TIME));
        assertEquals("7:00", stored("weekend_wake_time"));

        // Taken out and shown again, the meal rows, day tiles and the step itself are built once.
        ViewGroup meals = (ViewGroup) step.findViewWithTag(mApp.getString(R.string.meal_regular_type));
        ViewGroup days = (ViewGroup) step.findViewWithTag("weekday");
        int children = ((ViewGroup) step).getChildCount();
        // Removing each view and adding it back at its own index detaches and reattaches it. If
        // attaching built rows again, the counts below would grow, for example from 3 meal rows to
        // 6.
        for (View view : new View[]{meals, days, step}) {
            ViewGroup parent = (ViewGroup) view.getParent();
            int index = parent.indexOfChild(view);
            parent.removeView(view);
            parent.addView(view, index);
        }
        assertEquals(3, meals.getChildCount());
        assertEquals(2, days.getChildCount());
        assertEquals(children, ((ViewGroup) step).getChildCount());
    }

    /** J6: target and proposition follow the indication, Details, Back, Start therapy finishes setup. */
    @Test
    public void stepThreeShowsPropositionAndStartsTherapy() throws Exception {
        // Step one is completed with the indication whose target is 2500 ml, so Next from step 1
        // opens the last step.
        Activity setup = openStepTwo("Bubrezi");
        next(setup);
        View step = step(setup, 2);
        // On the last step the Next button reads Start therapy.
        assertEquals(mApp.getString(R.string.Start_therapy), text(setup, R.id.btn_next));
        assertEquals("2500 ml", ((TextView) step.findViewById(R.id.txt_daily_amount)).getText().toString());
        Spanned sentence = (Spanned) ((TextView) step.findViewById(R.id.txt_description)).getText();
        assertEquals("Vodu treba piti brzo, u velikim gutljajima, 60 minuta posle obroka, najmanje 330ml.",
                sentence.toString());
        // The proposition sentence is a Spanned, and its first foreground colour span must cover
        // exactly the word brzo.
        ForegroundColorSpan blue = sentence.getSpans(0, sentence.length(), ForegroundColorSpan.class)[0];
        assertEquals("brzo", sentence.subSequence(sentence.getSpanStart(blue), sentence.getSpanEnd(blue)).toString());
        // Inside step 2, btn_indication starts DetailsActivity titled with the chosen indication.
        step.findViewById(R.id.btn_indication).performClick();
        Activity details = open(nextStarted());
        assertTrue(details instanceof DetailsActivity);
        assertEquals("Bubrezi", text(details, R.id.txt_title));

        // Back goes one step at a time. On step 0 the Back button is made invisible, not gone.
        setup.findViewById(R.id.btn_back_).performClick();
        assertEquals(View.VISIBLE, step(setup, 1).getVisibility());
        setup.findViewById(R.id.btn_back_).performClick();
        assertEquals(View.VISIBLE, step(setup, 0).getVisibility());
        assertEquals(View.INVISIBLE, setup.findViewById(R.id.btn_back_).getVisibility());
        // Changing to the indication with id 1 and going forward twice reuses the same step 2
        // view, whose target now reads 2000 ml.
        setup.findViewById(R.id.btn_indication).performClick();
        chooseIndication("Probava");
        next(setup);
        next(setup);
        assertEquals("2000 ml", ((TextView) step.findViewById(R.id.txt_daily_amount)).getText().toString());

        // Next on the last step finishes setup, starts Home and schedules seven alarms with
        // AlarmManager.
        next(setup);
        assertTrue(GlobalStorage.setupFinished(mApp));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        AlarmManager alarms = (AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE);
        assertEquals(7, shadowOf(alarms).getScheduledAlarms().size());
        // The therapy reaches the server outside the main thread, so the test polls until it
        // appears for this device's UUID. Its indication_id is 1, the last indication chosen.
        final String uuid = UUIDStorage.get(mApp);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mServer.getTherapy(uuid) != null;
            }
        });
        assertEquals(1, mServer.getTherapy(uuid).get("indication_id").getAsInt());
    }

    /**
     * Goes from the splash to the intro, then clicks the intro's Next with 500 ms of idle time
     * after each click until some intent is started; that intent is the setup activity.
     */
    private Activity openSetup() throws Exception {
        Activity intro = open(startThroughSplash());
        Intent setup;
        while ((setup = nextStarted()) == null) {
            intro.findViewById(R.id.btn_next).performClick();
            idleFor(500);
        }
        return open(setup);
    }

    /**
     * Fills step one with the name Ana, the male button and the given indication, then presses
     * Next. An indication that shows the hydration amount would stay on step 0 here.
     */
    private Activity openStepTwo(String indicationName) throws Exception {
        Activity setup = openSetup();
        type(setup, R.id.edit_name, "Ana");
        setup.findViewById(R.id.btn_male).performClick();
        setup.findViewById(R.id.btn_indication).performClick();
        chooseIndication(indicationName);
        next(setup);
        return setup;
    }

    /**
     * Step 0 holds name, gender and indication, step 1 dates and times, and step 2 the
     * proposition.
     */
    private View step(Activity setup, int index) {
        return ((ViewGroup) setup.findViewById(R.id.content_setup)).getChildAt(index);
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the text one key at a time, through the field's input filters. */
    private void type(Activity activity, int id, String text) {
        for (char key : text.toCharArray()) {
            ((TextView) activity.findViewById(id)).getEditableText().append(key);
        }
    }

    private void next(Activity setup) {
        // Idles 400 ms before the click and 100 ms after it, so earlier work has run before the
        // click and the click's own work has run before the caller asserts.
        idleFor(400);
        setup.findViewById(R.id.btn_next).performClick();
        idleFor(100);
    }

    private void assertToast(int message) {
        // Reads only the most recent toast shown.
        assertEquals(mApp.getString(message), ShadowToast.getTextOfLatestToast());
    }

    private void pickEndDate(View step, Calendar date) {
        step.findViewById(R.id.btn_end_date).performClick();
        idleFor(100);
        // The click opens a DatePickerDialog. The date is set on it and confirmed with its
        // positive button, as a user pressing OK would.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
    }

    private void pickTime(View row, int hour, int minute) {
        row.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime takes the hour of day from 0 to 23, and the positive button confirms it.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private String stored(String key) {
        // Meal times are kept as milliseconds under string keys and turned back into text such as
        // 8:30, with no leading zero on the hour.
        return DateTimeUtils.getTimeFromMilliseconds(GlobalStorage.Meal.getMealTime(mApp, key));
    }
}
