/*
 * Checks the statistics screen's four pages, which the assertions place as day at 0, week at 1,
 * month at 2 and year at 3, and the date period classes behind their arrows. Drinks are recorded
 * on the server for this device and for another one, and pages are reached through their fragments
 * by pager tag. assertPage polls until the period caption matches, because each page's numbers
 * come from a server request. assertSelected draws a frame before checking tab colours and the
 * slider margin.
 */
package rs.dalmeria.prolomvoda;

import android.ActivityStarter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.Callable;

import rs.dalmeria.prolomvoda._core.storage.UUIDStorage;
import rs.dalmeria.prolomvoda.prolomvoda.home.HomeActivity;
import rs.dalmeria.prolomvoda.prolomvoda.statistics.StatisticsActivity;
import rs.dalmeria.prolomvoda.prolomvoda.statistics.date.DateDay;
import rs.dalmeria.prolomvoda.prolomvoda.statistics.date.DateMonth;
import rs.dalmeria.prolomvoda.prolomvoda.statistics.date.DateWeek;
import rs.dalmeria.prolomvoda.prolomvoda.statistics.date.DateYear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StatisticsTest extends AppTestBase {

    /** J9: tabs and a swipe move pager and slider; each page shows its period from the server; arrows step. */
    @Test
    public void pagesShowTheirPeriodsAndArrowsStep() throws Exception {
        Calendar today = Calendar.getInstance();
        Calendar weekAgo = Calendar.getInstance();
        weekAgo.add(Calendar.DATE, -7);
        Calendar monday = Calendar.getInstance();
        // Steps back to this week's Monday. With Calendar's Sunday as 1 and Saturday as 7, (day +
        // 5) % 7 gives 0 for Monday, 2 for Wednesday and 6 for Sunday.
        monday.add(Calendar.DATE, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        String uuid = UUIDStorage.get(mApp);
        mServer.record(uuid, today.getTimeInMillis(), 250);
        mServer.record(uuid, weekAgo.getTimeInMillis(), 500);
        // A record from another device checks that only this UUID's drinks are counted: this week
        // shows 250, not 350.
        mServer.record("another device", today.getTimeInMillis(), 100);

        new ActivityStarter(open(startThroughSplash()), StatisticsActivity.class).start();
        StatisticsActivity activity = open(nextStarted());
        // The caption joins Monday and Sunday, for example 02.12. - 08.12.2024.
        String thisWeek = day(monday, 0, "dd.MM.") + " - " + day(monday, 6, "dd.MM.yyyy.");
        assertSelected(activity, 1);
        View week = page(activity, 1);
        // The week page opens on the current week with the right arrow invisible. The drink from
        // seven days ago always falls in the previous week, which one left step shows with 500, 0%
        // and the right arrow visible.
        assertPage(week, thisWeek, "250", "100%", View.INVISIBLE);
        assertTrue(text(week, R.id.txt_desc_first).startsWith("U toku ove nedelje"));
        // The chart WebView's last URL ends with today's date and the weekly target.
        assertTrue(shadowOf((WebView) week.findViewById(R.id.chart)).getLastLoadedUrl()
                .endsWith("query=" + day(today, 0, "yyyy-MM-dd") + "&target=weekly"));
        week.findViewById(R.id.btn_arrow_left).performClick();
        assertPage(week, day(monday, -7, "dd.MM.") + " - " + day(monday, -1, "dd.MM.yyyy."), "500", "0%", View.VISIBLE);
        week.findViewById(R.id.btn_arrow_right).performClick();
        assertPage(week, thisWeek, "250", "100%", View.INVISIBLE);

        ((ViewGroup) activity.findViewById(R.id.tab_container)).getChildAt(0).performClick();
        assertSelected(activity, 0);
        View yesterday = page(activity, 0);
        // The day page opens on yesterday, so today's 250 does not show. One more left step, to
        // two days ago, makes the right arrow visible.
        assertPage(yesterday, day(today, -1, "dd.MM.yyyy."), "0", "0%", View.INVISIBLE);
        yesterday.findViewById(R.id.btn_arrow_left).performClick();
        assertPage(yesterday, day(today, -2, "dd.MM.yyyy."), "0", "0%", View.VISIBLE);

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(3, false);
        assertSelected(activity, 3);
        // The year sums both records to 750, unless seven days ago fell in the previous year,
        // which leaves 250.
        String yearly = weekAgo.get(Calendar.YEAR) == today.get(Calendar.YEAR) ? "750" : "250";
        assertPage(page(activity, 3), today.get(Calendar.YEAR) + ".", yearly, "100%", View.INVISIBLE);

        // A failed request shows its message and takes the progress view away.
        mServer.stop();
        page(activity, 3).findViewById(R.id.btn_arrow_left).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mApp.getString(R.string.A_network_error_occurred_please_try_later).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        idleFor(1000);
        assertEquals(View.INVISIBLE, page(activity, 3).findViewById(R.id.progress_bar).getVisibility());
    }

    /** J7, J9: a drink logged on Home reaches the server and shows in this week's page against the therapy's target. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void loggedDrinkShowsAgainstTheTarget() throws Exception {
        // Setup is finished with the 2000 ml indication. The one glass logged on Home must reach
        // the server as a single drink before statistics opens.
        HomeActivity home = open(finishSetup("Ana", "Probava"));
        HomeTest.glass(home, 1);
        final String uuid = UUIDStorage.get(mApp);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mServer.getDrinks(uuid).size() == 1;
            }
        });
        ((ListView) home.findViewById(R.id.list_menu)).getChildAt(1).performClick();
        StatisticsActivity activity = open(nextStarted());
        final View week = page(activity, 1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(week, R.id.txt_consumed_amount).equals("250");
            }
        });
        // The weekly need is seven days of 2000 ml, 14000, and 250 of it is 1.79%, shown as 1%.
        assertEquals("14000", text(week, R.id.txt_need_amount));
        assertEquals("1%", text(week, R.id.txt_percent_amount));
    }

    /** J9: the periods step by a day, a week, a month and a year across month, leap-day and year ends. */
    @Test
    public void periodsStepAcrossMonthAndYearEnds() {
        // Each previous or next call moves the date the object holds and returns the new one. Here
        // that crosses the leap day: back to 29 February, then forward to 1 March.
        DateDay day = new DateDay(new GregorianCalendar(2024, Calendar.MARCH, 1));
        assertEquals("2024-02-29", day.getPreviousDayQuery());
        assertEquals("2024-03-01", day.getNextDayQuery());
        // Next from 31 December rolls into the next year.
        assertEquals("2025-01-01", new DateDay(new GregorianCalendar(2024, Calendar.DECEMBER, 31)).getNextDayQuery());

        // 30 December 2024 is a Monday. Stepping back a week and then forward twice crosses the
        // year end, from 2024-12-30 to 2025-01-06.
        DateWeek week = new DateWeek(new GregorianCalendar(2024, Calendar.DECEMBER, 30));
        assertEquals("2024-12-23", week.getPreviousWeekQuery());
        assertEquals("2024-12-30", week.getNextWeekQuery());
        assertEquals("2025-01-06", week.getNextWeekQuery());

        // Starting on 31 January, stepping into February and then March must not skip a month,
        // although neither month has a 31st.
        DateMonth month = new DateMonth(new GregorianCalendar(2024, Calendar.JANUARY, 31));
        assertEquals("2023-12", month.getPreviousMonthQuery());
        assertEquals("2024-01", month.getNextMonthQuery());
        assertEquals("2024-02", month.getNextMonthQuery());
        assertEquals("2024-03", month.getNextMonthQuery());

        DateYear year = new DateYear(new GregorianCalendar(2024, Calendar.FEBRUARY, 29));
        // getYearQuery returns the held year without moving it, and toString shows the held year
        // with a trailing dot.
        assertEquals("2024", year.getYearQuery());
        assertEquals("2023", year.getPreviousYearQuery());
        assertEquals("2023.", year.toString());
        assertEquals("2024", year.getNextYearQuery());
        assertEquals("2025", year.getNextYearQuery());
    }

    /** Waits for the page's answer; checks caption, consumed, comparison and right arrow. */
    private void assertPage(final View page, final String caption, String consumed, String comparison, int rightArrow)
            throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A visible caption with the expected text marks the page's answer as applied, and
                // the other values are then read once.
                return page.findViewById(R.id.txt_period).getVisibility() == View.VISIBLE
                        && text(page, R.id.txt_period).equals(caption);
            }
        });
        assertEquals(consumed, text(page, R.id.txt_consumed_amount));
        assertEquals(comparison, text(page, R.id.txt_desc_second));
        assertEquals(rightArrow, page.findViewById(R.id.btn_arrow_right).getVisibility());
    }

    /** Page shown, its tab white, the slider under it once a frame is drawn. */
    private void assertSelected(StatisticsActivity activity, int position) {
        // A frame is drawn after idling so that layout has run before the slider margin is read.
        idleFor(1000);
        View decor = activity.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(position, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        ViewGroup tabs = activity.findViewById(R.id.tab_container);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            int colour = ContextCompat.getColor(mApp, i == position ? R.color.white : R.color.tab_inactive);
            assertEquals(colour, ((TextView) tabs.getChildAt(i)).getCurrentTextColor());
        }
        int width = mApp.getResources().getDisplayMetrics().widthPixels;
        View slider = activity.findViewById(R.id.tab_slider);
        // Four tabs share the screen width, so the slider's left margin is position × width / 4;
        // for example, a width of 1080 px and page 3 give 810.
        assertEquals(position * width / 4, ((RelativeLayout.LayoutParams) slider.getLayoutParams()).leftMargin);
    }

    private View page(StatisticsActivity activity, int position) {
        // FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so each
        // page is found without going through the adapter.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
    }

    private String day(Calendar calendar, int days, String pattern) {
        // Works on a clone, so the caller's calendar, such as monday, is left unchanged.
        Calendar day = (Calendar) calendar.clone();
        day.add(Calendar.DATE, days);
        return new SimpleDateFormat(pattern, Locale.US).format(day.getTime());
    }

    private String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
