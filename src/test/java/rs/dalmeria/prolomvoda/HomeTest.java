/*
 * Exercises Home after a fresh setup: glass taps logging drinks, the bottle figures and wave, the
 * history list, the own-amount dialog, the alarm row, the info dialog, the drawer and the change
 * of day. openHome stores the activity in mHome, which the text, row and assertBottle helpers all
 * read, so a test must call it, or set mHome itself, before using them. Drinks are checked both on
 * the screen and on mServer under the device's UUID. The static text and glass helpers are shared
 * with other test classes.
 */
package rs.dalmeria.prolomvoda;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.storage.SharedStorage;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import rs.dalmeria.prolomvoda._core.storage.DrinkStorage;
import rs.dalmeria.prolomvoda._core.storage.UUIDStorage;
import rs.dalmeria.prolomvoda.prolomvoda.home.HomeActivity;
import rs.dalmeria.prolomvoda.utils.GlobalUtils;
import rs.dalmeria.prolomvoda.views.menu.AppDrawer;
import rs.dalmeria.prolomvoda.views.popup.PopupDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home after a new user's setup with "Probava": 2000 ml a day, drinks 30 minutes before meals. */
@Config(qualifiers = "h2000dp")
public class HomeTest extends AppTestBase {

    /**
     * Set by openHome or directly by the new-day test; the helpers fail while it is still null.
     */
    private HomeActivity mHome;

    private void openHome() throws Exception {
        mHome = open(finishSetup("Ana", "Probava"));
        // Lets the first layout and posted work run, so the list rows exist before they are looked
        // up.
        idleFor(100);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String text(int id) {
        return text(mHome.getWindow().getDecorView(), id);
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition returns null for a position that has no laid-out view,
        // so this throws for a row off screen; the h2000dp qualifier gives the list room for these
        // rows.
        return ((RecyclerView) mHome.findViewById(R.id.list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private void tap(View view) {
        view.performClick();
        // Idles after every tap so the click's posted work and any tap delay finish before the
        // next step.
        idleFor(400);
    }

    /**
     * The child index picks the glass: in these tests 0 logs 200 ml, 1 logs 250 ml and 4 opens the
     * own-amount dialog.
     */
    static void glass(HomeActivity home, int index) {
        ((ViewGroup) home.findViewById(R.id.glass_container)).getChildAt(index).performClick();
    }

    private int icon(TextView view, int side) {
        // getCompoundDrawables is ordered left, top, right, bottom, so side 0 is the left icon and
        // side 1 the top one; the shadow reports the drawable resource it came from.
        return shadowOf(view.getCompoundDrawables()[side]).getCreatedFromResId();
    }

    private void assertBottle(String drunk, String left, String percent, float level) {
        // The four figures are joined into one string so a failure shows all of them; the target
        // stays 2000 ml for Probava.
        assertEquals("2000 ml|" + drunk + "|" + left + "|" + percent, text(R.id.txt_daily_amount) + "|"
                + text(R.id.txt_drink_amount) + "|" + text(R.id.txt_left) + "|" + text(R.id.txt_percent));
        // The asserted levels follow 1 − drunk/2000: 0 ml gives 1, 450 ml gives 0.775 and 250 ml
        // gives 0.875.
        assertEquals(level, mHome.findViewById(R.id.wave).getScaleY(), 0.001f);
    }

    /** J7: glasses log drinks (server, history, toast, bottle), remove drops one, the target pops up once. */
    @Test
    public void glassesLogDrinksUpToTheTarget() throws Exception {
        openHome();
        assertBottle("0 ml", "2000 ml", "0%", 1f);
        // The bottle's content takes 70% of the screen; the layout around it keeps its own size.
        assertEquals(GlobalUtils.getScreenHeight(mHome) * 70 / 100, mHome.findViewById(R.id.content_bottle).getLayoutParams().height);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, mHome.findViewById(R.id.bottle_background).getLayoutParams().height);
        glass(mHome, 0);
        glass(mHome, 1);
        idleFor(100);
        assertEquals("Unos vode je dodat.", ShadowToast.getTextOfLatestToast());
        // 200 + 250 = 450 ml; 450 of 2000 is 22.5%, shown truncated as 22%.
        assertBottle("450 ml", "1550 ml", "22%", 0.775f);
        // Drinks start at adapter position 2 and keep the order in which they were logged.
        assertEquals("200ml", text(row(2), R.id.txt_amount));
        assertEquals("250ml", text(row(3), R.id.txt_amount));
        final String uuid = UUIDStorage.get(mApp);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The upload to the server runs apart from the UI, so the test polls until both
                // drinks have arrived.
                return mServer.getDrinks(uuid).size() == 2;
            }
        });
        // The volumes are summed so the check does not depend on which drink the server lists
        // first.
        assertEquals(450, mServer.getDrinks(uuid).get(0).getVolume() + mServer.getDrinks(uuid).get(1).getVolume());

        // Removing the 200 ml row moves the 250 ml drink up to position 2.
        tap(row(2).findViewById(R.id.btn_remove));
        assertEquals("Unos vode je obrisan.", ShadowToast.getTextOfLatestToast());
        assertEquals("250ml", text(row(2), R.id.txt_amount));
        // 250 of 2000 is 12.5%, shown as 12%.
        assertBottle("250 ml", "1750 ml", "12%", 0.875f);

        for (int i = 0; i < 5; i++) {
            // These taps take the total to the 2000 ml target, which is what makes the target
            // popup appear.
            glass(mHome, 3);
        }
        idleFor(100);
        int popups = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof PopupDialog) {
                popups++;
                assertEquals(mApp.getString(R.string.drink_amount_fulfilled),
                        text(dialog.getWindow().getDecorView(), R.id.popupText));
            }
        }
        // Exactly one popup: reaching the target shows it, and the further drinks do not show it
        // again.
        assertEquals(1, popups);
    }

    /** J7: "+" takes an own amount and time (empty refused); alarm row, info dialog, menu drawer. */
    @Test
    public void ownAmountAlarmRowInfoAndMenu() throws Exception {
        openHome();
        glass(mHome, 4);
        // Index 4 opens a dialog instead of logging a drink.
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.btn_choose));
        // Choose with an empty amount is refused with a toast, and the dialog stays open.
        assertEquals("Unesite količinu vode i pokušajte ponovo.", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.edit_amount)).setText("330");
        tap(dialog.findViewById(R.id.btn_time));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(8, 0);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        tap(dialog.findViewById(R.id.btn_choose));
        // With an amount and a time set, choose logs the drink and closes the dialog.
        assertFalse(dialog.isShowing());
        // The row shows the time picked in the dialog, not the current time.
        assertEquals("8:00 330ml", text(row(2), R.id.txt_time) + " " + text(row(2), R.id.txt_amount));
        assertEquals("330 ml", text(R.id.txt_drink_amount));

        // Wake +15 min, meals 30 min early, bed -15 min; breakfast drunk at its time, wake 45 minutes late.
        assertEquals("7:15 8:00 13:00 18:30 21:45", text(R.id.txt_wake_time) + " " + text(R.id.txt_breakfast_time)
                + " " + text(R.id.txt_lunch_time) + " " + text(R.id.txt_dinner_time) + " " + text(R.id.txt_bed_time));
        // Side 1 is the top icon: the 8:00 drink marks the breakfast slot done, while the wake
        // slot gets the missed icon.
        assertEquals(R.drawable.alarm_breakfast_done, icon((TextView) mHome.findViewById(R.id.txt_breakfast_amount), 1));
        assertEquals(R.drawable.alarm_start_missed, icon((TextView) mHome.findViewById(R.id.txt_wake_amount), 1));

        tap(mHome.findViewById(R.id.btn_information));
        View info = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The info dialog repeats the stored indication and its daily target.
        assertEquals("Probava 2000 ml", text(info, R.id.txt_indication) + " " + text(info, R.id.txt_daily_amount));
        tap(info.findViewById(R.id.btn_close));
        tap(mHome.findViewById(R.id.btn_menu));
        // Robolectric draws no frames by itself; one drawn frame runs the drawer's slide to its end.
        idleFor(1000);
        mHome.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        idleFor(100);
        assertTrue(((AppDrawer) mHome.findViewById(R.id.drawer_layout)).isOpened());
    }

    /** J8: each drawer entry opens its screen; back on Home, Home's own entry is still current. */
    @Test
    public void drawerEntriesOpenTheirScreens() throws Exception {
        openHome();
        String[] screens = {"home.HomeActivity", "statistics.StatisticsActivity", "articles.IndicationListActivity",
                "DoctorActivity", "SettingsActivity", "articles.ArticlesListActivity", "about_us.AboutUsActivity"};
        ListView menu = (ListView) mHome.findViewById(R.id.list_menu);
        for (int i = 0; i < screens.length; i++) {
            tap(menu.getChildAt(i));
            // The loop includes position 0, so tapping Home's own entry still starts HomeActivity.
            assertEquals("rs.dalmeria.prolomvoda.prolomvoda." + screens[i], nextStarted().getComponent().getClassName());
        }
        tap(menu.getChildAt(4));
        // Opens Settings at position 4 and goes back, so the drawer is checked as it is after
        // returning.
        open(nextStarted()).onBackPressed();
        // Checks the left icons: Home's entry is still active and Settings' entry is inactive.
        assertEquals(R.drawable.menu_ic_home_active, icon(row(menu, 0), 0));
        assertEquals(R.drawable.menu_ic_settings_inactive, icon(row(menu, 4), 0));
    }

    private TextView row(ListView menu, int position) {
        // Builds a fresh view from the adapter instead of reading a child of the list, so it shows
        // the adapter's current state.
        return (TextView) menu.getAdapter().getView(position, null, menu).findViewById(R.id.caption);
    }

    /** J19: resumed on a new day, Home keeps yesterday's total and starts today's history empty. */
    @Test
    public void newDayKeepsYesterdaysTotalAndEmptiesHistory() throws Exception {
        Intent intent = finishSetup("Ana", "Probava");
        // Built through a controller so the test can pause and resume this same instance.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        mHome = controller.get();
        idleFor(100);
        glass(mHome, 0);
        glass(mHome, 1);
        // No screen writes the day marker; move it back a day as if midnight had passed.
        SharedStorage.put(mApp, "rs.dalmeria.prolomvoda._core.storage.DrinkStorage::date",
                "" + (System.currentTimeMillis() - 24 * 60 * 60 * 1000L));
        // Resuming runs the day check, which moves today's 450 ml to yesterday and empties the
        // history.
        controller.pause().resume();
        idleFor(100);
        assertEquals(450, DrinkStorage.getDrinkAmountFromYesterday(mApp));
        // Only the two items before position 2 remain, with no drinks after them.
        assertEquals(2, ((RecyclerView) mHome.findViewById(R.id.list)).getAdapter().getItemCount());
        // Today's total starts again from 0 ml.
        assertEquals("0 ml", text(R.id.txt_drink_amount));
    }
}
