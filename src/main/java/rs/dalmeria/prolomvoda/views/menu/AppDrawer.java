/*
 * A side drawer for app navigation, opening from the left. When attached to a window it fills
 * R.id.list_menu with the fixed menu from defineMenu through a DrawerAdapter. It also slides the
 * R.id.content view along with the drawer and makes R.id.btn_close_menu toggle the menu through
 * the hosting BaseActivity.
 */
package rs.dalmeria.prolomvoda.views.menu;

import android.ActivityStarter;
import android.NavigationDrawer;
import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import rs.dalmeria.prolomvoda.BaseActivity;
import rs.dalmeria.prolomvoda.R;
import rs.dalmeria.prolomvoda.prolomvoda.about_us.AboutUsActivity;
import rs.dalmeria.prolomvoda.prolomvoda.articles.ArticlesListActivity;
import rs.dalmeria.prolomvoda.prolomvoda.DoctorActivity;
import rs.dalmeria.prolomvoda.prolomvoda.SettingsActivity;
import rs.dalmeria.prolomvoda.prolomvoda.articles.IndicationListActivity;
import rs.dalmeria.prolomvoda.prolomvoda.home.HomeActivity;
import rs.dalmeria.prolomvoda.prolomvoda.statistics.StatisticsActivity;

public class AppDrawer extends NavigationDrawer {

    /**
     * List order is the row position in the adapter, so Home at index 0 is the row that
     * DrawerAdapter.current_position marks active by default. Each item pairs a caption, an active
     * and an inactive icon, and the activity its row starts.
     */
    private List<MenuItem> defineMenu() {
        List<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(R.string.Home_screen, R.drawable.menu_ic_home_active, R.drawable.menu_ic_home_inactive, HomeActivity.class));
        menuItems.add(new MenuItem(R.string.Statistics, R.drawable.menu_ic_stats_active, R.drawable.menu_ic_stats_inactive, StatisticsActivity.class));
        menuItems.add(new MenuItem(R.string.Indications, R.drawable.menu_ic_heart_active, R.drawable.menu_ic_heart_inactive, IndicationListActivity.class));
        menuItems.add(new MenuItem(R.string.Ask_doctor, R.drawable.menu_ic_doctor_active, R.drawable.menu_ic_doctor_inactive, DoctorActivity.class));
        menuItems.add(new MenuItem(R.string.Settings, R.drawable.menu_ic_settings_active, R.drawable.menu_ic_settings_inactive, SettingsActivity.class));
        menuItems.add(new MenuItem(R.string.Information, R.drawable.menu_ic_info_active, R.drawable.menu_ic_info_inactive, ArticlesListActivity.class));
        menuItems.add(new MenuItem(R.string.about_us, R.drawable.menu_ic_about_active, R.drawable.menu_ic_about_inactive, AboutUsActivity.class));
        return menuItems;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setDefaultGravity(Gravity.LEFT);

        // In a layout editor preview the context is not a BaseActivity, so the cast and lookups
        // below are skipped.
        if (!isInEditMode()) {
            final BaseActivity activity = (BaseActivity) getContext();

            // findViewById searches this drawer's own children, so the layout inside the drawer
            // must hold these ids.
            final View content = findViewById(R.id.content);
            final View drawerContainer = findViewById(R.id.drawer_container);
            DrawerAdapter drawerAdapter = new DrawerAdapter(getContext(), R.layout.z__list_item__menu, defineMenu());
            ListView drawerList = (ListView) findViewById(R.id.list_menu);
            drawerList.setAdapter(drawerAdapter);

            addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                    // The content moves right by the open fraction of the drawer's width. With a
                    // 300 px drawer container and slideOffset 0.5 it shifts 150 px, and 300 px
                    // when fully open.
                    content.setTranslationX(drawerContainer.getWidth() * slideOffset);
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                }

                @Override
                public void onDrawerStateChanged(int newState) {
                }
            });

            findViewById(R.id.btn_close_menu).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // hasMenu guards the toggle, so the button does nothing on pages without a
                    // menu.
                    if (activity.hasMenu()) {
                        activity.toggleMenu();
                    }
                }
            });
        }
    }

    /**
     * Builds a listener that starts activityToStart from the drawer's context.
     */
    private OnClickListener getClickAction(final Class<? extends BaseActivity> activityToStart) {
        return new OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityStarter activityStarter = new ActivityStarter(getContext(), activityToStart);
                activityStarter.start();
            }
        };
    }

    /**
     * These pass straight through to NavigationDrawer; the menu itself is built later, on attach.
     */
    public AppDrawer(Context context) {
        super(context);
    }

    public AppDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
