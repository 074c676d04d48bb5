/*
 * One drawer entry: a caption string resource, an icon for the active and one for the inactive
 * state, and the BaseActivity class that a tap on its row starts. DrawerAdapter reads the caption
 * and icons when binding a row and attaches the listener from getClickAction.
 */
package rs.dalmeria.prolomvoda.views.menu;

import android.ActivityStarter;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;

import rs.dalmeria.prolomvoda.BaseActivity;
import rs.dalmeria.prolomvoda._core.GlobalValues;
import rs.dalmeria.prolomvoda.utils.DebouncedOnClickListener;

public class MenuItem {

    private Class<? extends BaseActivity> clickAction;
    private int iconInactive;
    private int iconActive;
    private int name;

    public MenuItem(@StringRes int name, @DrawableRes int iconActive, @DrawableRes int iconInactive, Class<? extends BaseActivity> clickAction) {
        this.name = name;
        this.iconActive = iconActive;
        this.iconInactive = iconInactive;
        this.clickAction = clickAction;
    }

    public int getName() {
        return name;
    }

    public View.OnClickListener getClickAction(final Context context,final int position,final DrawerAdapter adapter) {
        // The activity start runs in onDebouncedClick of a DebouncedOnClickListener built with
        // GlobalValues.DEBOUNCED_TIME, not in onClick.
        return new DebouncedOnClickListener(GlobalValues.DEBOUNCED_TIME) {
            @Override
            public void onDebouncedClick(View v) {
                new ActivityStarter(context, clickAction).start();
            }
        };
    }

    public int getIconActive() {
        return iconActive;
    }

    public int getIconInactive() {
        return iconInactive;
    }


}
