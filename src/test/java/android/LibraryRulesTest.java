package android;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.dataprinter.DataPrinter;
import android.dataprinter.ViewHolder;
import android.debug.DebugLevel;
import android.debug.LogCat;
import android.debug.Storage;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;

import rs.dalmeria.prolomvoda.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rules the android.* helpers rest on, as a caller meets them.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryRulesTest {

    private static <T extends View> T add(ViewGroup item, T view, String tag) {
        view.setTag(tag);
        item.addView(view);
        return view;
    }

    /** L5: DataPrinter prints by view type (text, checkbox, date, image, web) and nested keys. */
    @Test
    public void dataPrinterPrintsByViewType() {
        Activity activity = LibraryTest.host();
        LinearLayout item = new LinearLayout(activity);
        TextView amount = add(item, new TextView(activity), "+amount");
        amount.setVisibility(View.GONE);
        TextView empty = add(item, new TextView(activity), "+empty");
        empty.setVisibility(View.GONE);
        CheckBox on = add(item, new CheckBox(activity), "+on");
        CheckBox off = add(item, new CheckBox(activity), "+off");
        off.setChecked(true);
        DatePicker date = add(item, new DatePicker(activity), "+date");
        ImageView image = add(item, new ImageView(activity), "+image");
        WebView web = add(item, new WebView(activity), "+web");
        TextView glass = add(item, new TextView(activity), "+glass.name");

        HashMap<String, Object> values = new HashMap<>();
        values.put("amount", 250);
        values.put("empty", "");
        values.put("on", "1");
        values.put("off", "false");
        values.put("date", "2018-4-20");
        values.put("image", R.drawable.alarm_lunch_done);
        values.put("web", "<b>Voda</b>");
        values.put("glass", new LibraryTest.Drink("Čaša", 200));
        values.put("missing", "no view");
        DataPrinter.print(values, item);

        assertEquals("250", amount.getText().toString());
        assertEquals(View.VISIBLE, amount.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
        assertTrue(on.isChecked());
        assertFalse(off.isChecked());
        assertEquals(2018, date.getYear());
        assertEquals(4, date.getMonth());
        assertEquals(20, date.getDayOfMonth());
        assertEquals(R.drawable.alarm_lunch_done, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals("<b>Voda</b>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertEquals("Čaša", glass.getText().toString());
    }

    /** L5: ViewHolder finds views by id and by "+tag", keeps itself in the item, looks again after a miss. */
    @Test
    public void viewHolderLooksUpByIdAndTag() {
        Activity activity = LibraryTest.host();
        LinearLayout item = new LinearLayout(activity);
        TextView name = add(item, new TextView(activity), "+name");
        name.setId(View.generateViewId());

        ViewHolder holder = ViewHolder.getViewHolder(item);
        assertSame(holder, ViewHolder.getViewHolder(item));
        assertSame(name, holder.get("name"));
        assertSame(name, holder.get(name.getId()));
        assertNull(holder.get("ml"));
        TextView ml = add(item, new TextView(activity), "+ml");
        assertSame(ml, holder.get("ml"));

        LinearLayout tagged = new LinearLayout(activity);
        tagged.setTag("row");
        assertNull(ViewHolder.getViewHolder(tagged));
    }

    /** L6: levels up to the manifest value reach the system log; every entry is stored, the newest 1024 kept. */
    @Test
    public void logCatGatesByManifestAndStorageCaps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int level = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                PackageManager.GET_META_DATA).metaData.getInt("rs.dalmeria.android.debug");
        assertEquals(5, level);
        for (DebugLevel each : DebugLevel.values()) {
            assertEquals(each.name(), each.ordinal() <= level, LogCat.isDebugValue(each));
        }

        Storage.truncate();
        LogCat.verbose("glasses", new int[]{200, 250}, null);
        LogCat.error(new IllegalStateException("no water"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("LogCat");
        assertEquals(Log.VERBOSE, logs.get(logs.size() - 2).type);
        assertEquals("glasses [200, 250] null ", logs.get(logs.size() - 2).msg);
        assertEquals(Log.ERROR, logs.get(logs.size() - 1).type);
        String stored = Storage.readAsString();
        assertTrue(stored, stored.matches("(?s)V \\d{4}-\\d\\d-\\d+ \\d+:\\d+:\\d\\d\\.\\d{3} glasses \\[200, 250\\] null \n\n"
                + "E .*java.lang.IllegalStateException: no water.*\n\n"));

        for (int i = 0; i < 1030; i++) {
            LogCat.debug("glass", i);
        }
        assertEquals(1024, Storage.read().size());
        assertTrue(Storage.readAsString().endsWith(" glass 1029 \n\n"));
        assertTrue(Storage.readAsString().split("\n\n")[0].endsWith(" glass 6 "));
        Storage.truncate();
        assertEquals("", Storage.readAsString());

        // A manifest without meta-data leaves the level unread, with the message asking for it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
        ReflectionHelpers.setStaticField(LogCat.class, "mDebugLevel", -1);
        LogCat.init(app);
        assertFalse(LogCat.isDebugValue(DebugLevel.ASSERT));
        assertTrue(ShadowLog.getLogsForTag("LogCat").get(ShadowLog.getLogsForTag("LogCat").size() - 1).msg.startsWith("Please set"));
    }

    /** L4: density buckets: ldpi low, mdpi medium, hdpi high, above xhigh; dp to px truncates. */
    @Test
    public void displayUtilBucketsAndConversions() {
        String[] qualifiers = {"ldpi", "mdpi", "xxhdpi", "hdpi"};
        String[] buckets = {"low", "medium", "xhigh", "high"};
        for (int i = 0; i < qualifiers.length; i++) {
            RuntimeEnvironment.setQualifiers(qualifiers[i]);
            DisplayUtil.setScreenDensityValue(RuntimeEnvironment.getApplication());
            assertEquals(qualifiers[i], buckets[i], DisplayUtil.getDeviceDensity());
        }

        DisplayUtil.init(RuntimeEnvironment.getApplication());
        assertEquals(4, DisplayUtil.getPxFromDp(3));
    }
}
