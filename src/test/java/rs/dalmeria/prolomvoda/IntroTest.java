/*
 * Checks the intro reached through the splash: one pager page per synced intro entry, with
 * matching dots and button caption, the terms dialog on the last page, and Start opening Setup.
 * The intro-finished flag in GlobalStorage must stay false until Start is tapped, and the activity
 * finishes once Setup starts. A second test makes the package manager resolve the
 * ProtectedApp.HUAWEI intent, so the intro shows its alert dialog, and then checks that ticking
 * skip keeps the dialog from coming back on the next start.
 */
package rs.dalmeria.prolomvoda;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import rs.dalmeria.prolomvoda._core.storage.GlobalStorage;
import rs.dalmeria.prolomvoda._core.storage.SyncStorage;
import rs.dalmeria.prolomvoda.prolomvoda.intro.IntroActivity;
import rs.dalmeria.prolomvoda.prolomvoda.setup.SetupActivity;
import rs.dalmeria.prolomvoda.protected_apps.ProtectedApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IntroTest extends AppTestBase {

    /**
     * Expected titles by page index; the expected descriptions are read from SyncStorage instead.
     */
    private static final String[] TITLES = {"Dobro došli", "Podsetnici", "Pratite napredak"};

    /** J3: one page per synced intro, dots and captions follow, terms dialog, Start opens Setup. */
    @Test
    public void pagesDotsTermsAndStartOpensSetup() throws Exception {
        IntroActivity intro = open(startThroughSplash());
        ViewPager pager = (ViewPager) intro.findViewById(R.id.pager);
        TextView next = (TextView) intro.findViewById(R.id.btn_next);
        ViewGroup dots = (ViewGroup) intro.findViewById(R.id.pager_dots);
        idleFor(100);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        for (int page = 0; page < 3; page++) {
            if (page > 0) {
                next.performClick();
                // Gives the pager's page change time to finish before the current item and the
                // dots are read.
                idleFor(1000);
            }
            assertEquals(page, pager.getCurrentItem());
            // instantiateItem returns the page's fragment, whose view holds that page's title and
            // description.
            View view = ((Fragment) pager.getAdapter().instantiateItem(pager, page)).getView();
            assertEquals(TITLES[page], ((TextView) view.findViewById(R.id.txt_title)).getText().toString());
            assertEquals(SyncStorage.getIntro(mApp).get(page).getText(),
                    ((TextView) view.findViewById(R.id.txt_desc)).getText().toString());
            for (int dot = 0; dot < 3; dot++) {
                // Exactly one dot, the one for the current page, has the active background.
                int background = dot == page ? R.drawable.radio_active : R.drawable.radio_inactive;
                assertEquals(background, shadowOf(dots.getChildAt(dot).getBackground()).getCreatedFromResId());
            }
            // Only the last page shows Start; the earlier pages show Next.
            assertEquals(mApp.getString(page == 2 ? R.string.Start : R.string.Next), next.getText().toString());
        }
        // Next never starts an activity before the last page.
        assertNull(nextStarted());

        View terms = ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView().findViewById(R.id.conditionsBtn);
        assertEquals(View.VISIBLE, terms.getVisibility());
        terms.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(R.id.txt_desc)).getText().toString();
        assertTrue(text.startsWith("Uslovi korišćenja\n\nAplikacija služi"));
        dialog.findViewById(R.id.close_pop_up_btn).performClick();
        assertFalse(dialog.isShowing());
        terms.performClick();
        // Reuses the dialog fetched earlier: the second tap shows that same dialog again, and OK
        // closes it just as the close button did.
        dialog.findViewById(R.id.btn_popUp_ok).performClick();
        assertFalse(dialog.isShowing());

        assertFalse(GlobalStorage.introFinished(mApp));
        next.performClick();
        Intent setup = nextStarted();
        assertEquals(SetupActivity.class.getName(), setup.getComponent().getClassName());
        // The flag is set only by Start on the last page, not by paging through.
        assertTrue(GlobalStorage.introFinished(mApp));
        assertTrue(intro.isFinishing());
    }

    /** J3: where the Huawei protected-apps screen resolves the dialog shows until "don't show again". */
    @Test
    public void protectedAppsDialogShowsUntilOptedOut() throws Exception {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = ProtectedApp.HUAWEI.packageName;
        info.activityInfo.name = ProtectedApp.HUAWEI.process;
        // Registers an activity for the intent so the package manager resolves it, which is the
        // condition for the dialog to show.
        shadowOf(mApp.getPackageManager()).addResolveInfoForIntent(ProtectedApp.HUAWEI.toIntent(), info);

        open(startThroughSplash());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(mApp.getString(R.string.huawei_dialog_title), shadowOf(dialog).getTitle().toString());
        ((CheckBox) dialog.findViewById(R.id.skip)).setChecked(true);
        // The negative button with skip checked dismisses the dialog, and the opt-out holds for
        // the next start.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(100);
        assertFalse(dialog.isShowing());

        open(startThroughSplash());
        // No new alert dialog was created on the second start, so the latest one is still the
        // dialog that was dismissed.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }
}
