/*
 * These tests drive the android.* helpers the way a calling app would under Robolectric, with
 * every view and activity built in code. Small static helpers build a row of "+"-tagged text
 * views, read a tagged text back, set up a plain Activity and pump the main looper while drawing
 * frames so that animations can finish. callerExample runs one activity through printing, logging,
 * timing, sizing, starting another activity and storing values, and later steps build on earlier
 * ones. The remaining tests each check one helper in isolation: SpannableBuilder, NavigationDrawer
 * and KeyboardHelper.
 */
package android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.dataprinter.DataPrinter;
import android.dataprinter.DataPrinterAdapter;
import android.dataprinter.Printable;
import android.debug.LogCat;
import android.debug.LogCatOutputView;
import android.debug.Logger;
import android.debug.Storage;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Looper;
import android.storage.SharedStorage;
import android.support.v4.widget.DrawerLayout;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.timer.Timer;
import android.transitions.ActivityTransition;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rs.dalmeria.prolomvoda.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The android.* helpers used from a caller's code, hosted by a plain activity built in code.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /** A caller's item: a drink printed as "+name" and "+ml". */
    static class Drink implements Printable {
        private final String mName;
        private final int mMl;

        Drink(String name, int ml) {
            mName = name;
            mMl = ml;
        }

        @Override
        public HashMap<String, Object> toPrintable(Context ctx) {
            // The keys carry no "+" prefix, yet the row's tags do, and the test expects
            // DataPrinter to pair key "name" with tag "+name". The ml value is stored already
            // formatted, so 250 becomes the string "250 ml" that the test reads back.
            HashMap<String, Object> values = new HashMap<>();
            values.put("name", mName);
            values.put("ml", mMl + " ml");
            return values;
        }
    }

    /** A caller's row built in code: text views tagged "+name" and "+ml". */
    static View row(Context context) {
        // The two TextViews are found later only through findViewWithTag, so their tags must stay
        // the Printable keys with "+" in front.
        LinearLayout row = new LinearLayout(context);
        TextView name = new TextView(context);
        name.setTag("+name");
        row.addView(name);
        TextView ml = new TextView(context);
        ml.setTag("+ml");
        row.addView(ml);
        return row;
    }

    static String text(View item, String tag) {
        // findViewWithTag returns null when no view has the tag, so a misspelt tag fails here with
        // a NullPointerException instead of an assertion message.
        return ((TextView) item.findViewWithTag(tag)).getText().toString();
    }

    /** Runs the main looper and draws the window for a second of frames, as the screen would. */
    static void frames(View view) {
        // Sixty 16 ms steps advance the looper clock by 960 ms. The root view is drawn after each
        // step so that work driven by drawing can also move forward. The pixels in the 100x100
        // bitmap are never read.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            view.getRootView().draw(canvas);
        }
    }

    static Activity host() {
        // setup() runs create, start and resume, so views added to this activity are attached to a
        // window.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** L1, L4-L8, L9 SharedStorage: the README example, a caller's code using the helpers. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void callerExample() {
        // The @Config qualifiers give a 360x640 dp xhdpi screen, and the DisplayUtil assertions
        // below depend on that.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // A Printable printed into views tagged "+key", and a DataPrinterAdapter over two items
        View card = row(activity);
        DataPrinter.print(new Drink("Voda", 250), card);
        assertEquals("250 ml", text(card, "+ml"));
        LinearLayout list = new LinearLayout(activity);
        // Each position gets a fresh row() as its convert view, so the adapter fills a view it is
        // given. Index 1 is the second Drink, "Flaša".
        DataPrinterAdapter<Drink> adapter = new DataPrinterAdapter<Drink>(activity,
                new Drink[]{new Drink("Čaša", 200), new Drink("Flaša", 500)}, 0) {
        };
        for (int i = 0; i < adapter.getCount(); i++) {
            list.addView(adapter.getView(i, row(activity), list));
        }
        assertEquals("Flaša", text(list.getChildAt(1), "+name"));

        // LogCat entries shown in a LogCatOutputView, Logger.send on a button, a Timer
        Storage.truncate();
        // The store is truncated just before, so the output view's adapter count of 1 counts only
        // this entry.
        LogCat.info("drank", 250);
        LogCatOutputView output = new LogCatOutputView(activity);
        assertEquals(1, output.getAdapter().getCount());
        Button send = new Button(activity);
        // Logger().send returns a click listener. After the click and a 300 ms idle, the test
        // expects a showing alert dialog and a visible soft keyboard.
        send.setOnClickListener(new Logger().send(activity));
        send.performClick();
        // The Timer is created before the 300 ms idle, so remaining(1000) is expected to be 1000 -
        // 300 = 700. This holds because the Timer counts the simulated clock that idleFor
        // advances.
        Timer timer = new Timer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        assertEquals(700, timer.remaining(1000));

        // DisplayUtil sizes on a 360x640 dp xhdpi screen
        DisplayUtil.init(activity);
        DisplayUtil.setScreenDensityValue(activity);
        assertEquals(720, DisplayUtil.getScreenWidth(activity));
        assertEquals("xhigh", DisplayUtil.getDeviceDensity());
        assertEquals(60, DisplayUtil.getPxFromDp(30));

        // An ActivityTransition around an activity started with chained extras
        ActivityTransition transition = new ActivityTransition(R.anim.fade_in, R.anim.fade_out,
                R.anim.fade_out, R.anim.fade_in);
        // The chained put calls collect extras for one intent. start() only records it on the
        // activity's shadow, and getNextStartedActivity takes it back so it can be built as a real
        // activity.
        new ActivityStarter(activity, Activity.class).put("name", "Voda").put("ml", 250).start();
        Intent started = shadowOf(activity).getNextStartedActivity();
        Activity next = Robolectric.buildActivity(Activity.class, started).setup().get();
        transition.onCreate(next);
        assertEquals(R.anim.fade_in, shadowOf(next).getPendingTransitionEnterAnimationResourceId());
        assertEquals(250, next.getIntent().getIntExtra("ml", 0));
        next.finish();
        // After the activity finishes, the last pending transition recorded is fade_in entering
        // and fade_out leaving.
        transition.finish(next);
        assertEquals(R.anim.fade_in, shadowOf(next).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.fade_out, shadowOf(next).getPendingTransitionExitAnimationResourceId());

        // SharedStorage values, read back from another activity
        SharedStorage.put(activity, "glasses", 2);
        SharedStorage.put(activity, "name", "Ana");
        assertEquals(2, SharedStorage.getInt(next, "glasses", 0));
        assertEquals("Ana", SharedStorage.getString(next, "name", ""));
    }

    /** L2: each piece keeps its own spans, all applied at once. */
    @Test
    public void spannableBuilderSpansEachPiece() {
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        ForegroundColorSpan blue = new ForegroundColorSpan(Color.BLUE);
        // "Popij " has six characters, so both spans on the middle piece cover 6 to 12. Only two
        // spans exist, so the plain pieces add none.
        Spannable text = new SpannableBuilder("Popij ").append("250 ml", bold, blue)
                .append(" vode").toSpannable();

        assertEquals("Popij 250 ml vode", text.toString());
        assertEquals(2, text.getSpans(0, text.length(), Object.class).length);
        assertEquals(6, text.getSpanStart(bold));
        assertEquals(12, text.getSpanEnd(bold));
        assertEquals(6, text.getSpanStart(blue));
        assertEquals(12, text.getSpanEnd(blue));
    }

    /** L3: the drawer opens, closes fast, locks; a click closes it and the closed callback fires once. */
    @Test
    public void navigationDrawerOpensClosesAndFiresClosedOnce() {
        Activity activity = host();
        NavigationDrawer drawer = new NavigationDrawer(activity);
        drawer.addView(new FrameLayout(activity));
        Button home = new Button(activity);
        // The drawer is the second child, 200 px wide and gravity LEFT. The FrameLayout added
        // first is the content.
        drawer.addView(home, new DrawerLayout.LayoutParams(200, DrawerLayout.LayoutParams.MATCH_PARENT, Gravity.LEFT));
        activity.setContentView(drawer);
        // The idle lets the first layout pass run before anything tries to open the drawer.
        shadowOf(Looper.getMainLooper()).idle();

        // open() and close() return true only when the state changes, so calling either a second
        // time returns false. close(true) takes effect at once, with no frames needed before the
        // check.
        assertTrue(drawer.open());
        frames(drawer);
        assertTrue(drawer.isOpened());
        assertFalse(drawer.open());
        assertTrue(drawer.close(true));
        assertFalse(drawer.isOpened());
        assertFalse(drawer.close(true));

        drawer.disableDrawer();
        // disableDrawer locks the drawer closed, and enableDrawer unlocks it. Both are read back
        // through the drawer child.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(home));
        drawer.enableDrawer();
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(home));

        final List<String> events = new ArrayList<>();
        // Clicking home runs the click listener, and the drawer closes. The later open and
        // animated close(false) add nothing, so the list ends as click then closed, with the
        // closed listener firing just once.
        drawer.setEvent(home, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                events.add("click");
            }
        }, new NavigationDrawer.OnDrawerClosedListener() {
            @Override
            public void onDrawerClosed() {
                events.add("closed");
            }
        });
        drawer.open();
        frames(drawer);
        home.performClick();
        frames(drawer);
        assertFalse(drawer.isOpened());
        drawer.open();
        frames(drawer);
        drawer.close(false);
        frames(drawer);
        assertEquals("[click, closed]", events.toString());
    }

    /** L9: KeyboardHelper tells a keyboard-sized change once each way; hide() drops the keyboard. */
    @Test
    public void keyboardHelperReportsOpenAndClose() {
        Activity activity = host();
        // A one-element final array lets the anonymous FrameLayout read the amount that the loop
        // below changes.
        final int[] covered = {0};
        FrameLayout root = new FrameLayout(activity) {
            @Override
            public void getWindowVisibleDisplayFrame(Rect outRect) {
                super.getWindowVisibleDisplayFrame(outRect);
                // Raising the bottom of the visible frame by covered pixels makes the window look
                // partly covered, as a soft keyboard would cover it.
                outRect.bottom -= covered[0];
            }
        };
        EditText field = new EditText(activity);
        root.addView(field);
        activity.setContentView(root);
        KeyboardHelper helper = new KeyboardHelper(activity, root);
        final List<String> events = new ArrayList<>();
        helper.addSoftKeyboardStateListener(new KeyboardHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                events.add("opened " + keyboardHeightInPx);
            }

            @Override
            public void onSoftKeyboardClosed() {
                events.add("closed");
            }
        });

        // Covering 100 px is not reported as a keyboard here. Covering 300 px opens it with that
        // height, 320 px while open adds no second event, and 0 closes it.
        for (int step : new int[]{100, 300, 320, 0}) {
            covered[0] = step;
            // requestLayout followed by an idle runs a layout pass, which is when the helper can
            // see the changed frame.
            root.requestLayout();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[opened 300, closed]", events.toString());
        assertFalse(helper.isSoftKeyboardOpened());

        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The field is focused and the keyboard shown first, so hide() has a visible keyboard to
        // remove.
        field.requestFocus();
        keyboard.showSoftInput(field, 0);
        KeyboardHelper.hide(activity);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }
}
