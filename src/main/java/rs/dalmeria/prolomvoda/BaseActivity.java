/*
 * Base activity that wraps each screen in an ApplicationLayout with a header and menu drawer,
 * colors the status bar, and rolls the daily drink state over when the app resumes on a new day.
 * The setContentView overloads lead into the one taking HeaderLayoutOptions. That one builds the
 * layout and stores the drawer found in it, while null options give a plain layout. Only that path
 * sets the drawer field, so the menu helpers and back handling do nothing extra while it is null.
 */
package rs.dalmeria.prolomvoda;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Toast;

import java.util.Calendar;

import rs.dalmeria.prolomvoda._core.storage.DrinkStorage;
import rs.dalmeria.prolomvoda._core.storage.GlobalStorage;
import rs.dalmeria.prolomvoda.utils.ImageUtils;
import rs.dalmeria.prolomvoda.views.layout.ApplicationLayout;
import rs.dalmeria.prolomvoda.views.layout.HeaderLayoutOption;
import rs.dalmeria.prolomvoda.views.layout.HeaderLayoutOptions;
import rs.dalmeria.prolomvoda.views.menu.AppDrawer;

public abstract class BaseActivity extends FragmentActivity {

    /* Menu */
    protected AppDrawer mMenuDrawer;

    /* Life-cycle */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Check to close drawer
        if (mMenuDrawer != null && mMenuDrawer.isOpened()) {
            mMenuDrawer.close(true);
        }

        // All three flags are read first; the rollover below runs only when the day differs and
        // both intro and setup are finished.
        boolean sameDay = DrinkStorage.isSameDay(this, Calendar.getInstance());
        boolean introFinished = GlobalStorage.introFinished(this);
        boolean setupFinished = GlobalStorage.setupFinished(this);

        // Refresh the state if intro and setup are done and the day has changed
        if (!sameDay && introFinished && setupFinished) {
            // Add yesterday to the history
            DrinkStorage.setDrinkAmountFromYesterday(this);
            // Refresh the date
            DrinkStorage.refreshDate(this);
            // Clear the state
            DrinkStorage.refreshDrinkHistory(this);
        }
    }

    /* Interfaces */
    public void setContentView(int viewResourceId,
                               boolean colorStatusBar) {
        // This overload never builds a header or drawer, so mMenuDrawer keeps whatever value it
        // had before.
        if (colorStatusBar) {
            setStatusBarColor();
        }

        this.setContentView(viewResourceId);
    }

    public void setContentView(int viewResourceId,
                               boolean showBackButton,
                               boolean showMenu) {
        // Unlike the overload that takes a title, this one passes title resource 0 and sets
        // shouldOverlap to true.
        this.setContentView(viewResourceId, 0, showBackButton, showMenu, true);
    }

    public void setContentView(final int viewResourceId,
                               int titleResourceId,
                               boolean showBackButton,
                               boolean showMenu) {
        this.setContentView(viewResourceId, titleResourceId, showBackButton, showMenu, false);
    }

    public void setContentView(final int viewResourceId,
                               int titleResourceId,
                               boolean showBackButton,
                               boolean showMenu,
                               boolean shouldOverlap) {
        // The options built here are never null, so these overloads always take the header path.
        this.setContentView(viewResourceId, new HeaderLayoutOptions(titleResourceId, showBackButton, showMenu), shouldOverlap);
    }

    public void setContentView(final int viewResourceId,
                               HeaderLayoutOptions headerOptions,
                               boolean shouldOverlap) {
        // In any case, set the color of the status bar
        setStatusBarColor();

        // Null options skip the header and drawer and leave mMenuDrawer unchanged.
        if (headerOptions != null) {
            HeaderLayoutOption[] additionalOptions = getAdditionalHeaderOptions(this);
            // Options from the subclass are added to the caller's object itself before the layout
            // is built from it.
            for (HeaderLayoutOption additionalOption : additionalOptions) {
                headerOptions.addOption(additionalOption);
            }

            ApplicationLayout layout = new ApplicationLayout(this, viewResourceId, headerOptions, shouldOverlap);
            super.setContentView(layout);

            // The drawer is looked up only after the layout is attached, because findViewById
            // searches the content just set; the cast expects drawer_layout to be an AppDrawer.
            mMenuDrawer = (AppDrawer) findViewById(R.id.drawer_layout);

        } else {
            super.setContentView(viewResourceId);
        }
    }

    protected void setStatusBarColor() {
        Window window = getWindow();
        // From API 19 the translucent flag is cleared so that it does not cover the solid color
        // set below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // setStatusBarColor exists from API 21 and takes effect only while
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Add the flag, properly fill the screen
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar));
        }
    }

    /**
     * Override this to set additional options for the header
     */
    public HeaderLayoutOption[] getAdditionalHeaderOptions(BaseActivity activity) {
        // Returns an empty array rather than null, since setContentView iterates the result
        // directly.
        return new HeaderLayoutOption[0];
    }

    /* Layout */
    public boolean hasMenu() {
        // True only after the header path of setContentView has found a drawer.
        return mMenuDrawer != null;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and leaves the screen only when none is open.
        if (mMenuDrawer != null && mMenuDrawer.isOpened()) {
            mMenuDrawer.closeDrawers();

        } else {
            super.onBackPressed();
        }
    }

    public void toggleMenu() {
        if (mMenuDrawer != null) {
            if (mMenuDrawer.isOpened()) {
                mMenuDrawer.close(false);

            } else {
                mMenuDrawer.open();
            }
        }
    }

    public void disableMenu() {
        if (mMenuDrawer != null) {
            mMenuDrawer.disableDrawer();
        }
    }

    /* Tools */
    public BaseActivity getActivity() {
        return this;
    }

    /* Toast helper */
    public void showToast(int message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public void showToast(int message, int period) {
        // message is a string resource ID resolved through getString, and period is a Toast
        // duration such as LENGTH_SHORT.
        Toast.makeText(this, getString(message), period).show();
    }

    public void showToast(String message){
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /* Animation helpers */
    public Animation animateIn(View view, int animationRes) {
        return ImageUtils.animateIn(this, view, animationRes);
    }

    public void animateOut(int viewRes, int animationRes) {
        // The view is looked up in the current content, so the ID has to belong to the layout set
        // through setContentView.
        animateOut(findViewById(viewRes), animationRes);
    }

    public void animateOut(View view, int animationRes) {
        ImageUtils.animateOut(this, view, animationRes);
    }

    public Animation animateIn(int viewRes, int animationRes) {
        return animateIn(findViewById(viewRes), animationRes);
    }
}
