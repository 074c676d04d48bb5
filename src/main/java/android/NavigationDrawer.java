/*
 * Wraps the support DrawerLayout so callers drive one drawer, on the side held in mDefaultGravity
 * (left unless changed), through open, close and lock calls that report whether anything changed.
 * setEvent ties a clickable view to closing every drawer and then attaches a drawer listener, so
 * the caller learns when that close has finished.
 */
package android;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

public class NavigationDrawer extends DrawerLayout {

    public interface OnDrawerClosedListener {
        void onDrawerClosed();
    }

    private int mDefaultGravity = Gravity.LEFT;
    private Object[] mActivityArguments;

    public NavigationDrawer(Context context) {
        super(context);
    }

    public NavigationDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDefaultGravity(int defaultGravity) {
        mDefaultGravity = defaultGravity;
    }

    public boolean open() {
        // Returns false when the drawer is already open, so callers can tell whether this call
        // opened it.
        if (!isOpened()) {
            super.openDrawer(mDefaultGravity);
            return true;
        }
        return false;
    }

    public boolean close(boolean fast) {
        if (isOpened()) {
            if (fast) {
                // Passing false skips the animation, so the drawer shuts at once.
                closeDrawer(mDefaultGravity, false);
            } else {
                super.closeDrawer(mDefaultGravity);
            }
            return true;
        }
        return false;
    }

    public boolean isOpened() {
        return isDrawerOpen(mDefaultGravity);
    }

    public void disableDrawer() {
        // Locked closed keeps the drawer shut and stops the user from swiping it open.
        setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void enableDrawer() {
        setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public void setEvent(View view, final View.OnClickListener onClickListener, final OnDrawerClosedListener onDrawerClosed) {
        DrawerListener listener = new DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                switch (newState) {
                    case DrawerLayout.STATE_IDLE:
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Fires the caller's callback once, then removes this listener so later closes do
                // not call it again; onDrawerClosed must not be null.
                onDrawerClosed.onDrawerClosed();
                removeDrawerListener(this);
            }
        };

        setEvent(view, onClickListener, listener);
    }

    public void setEvent(View view, final View.OnClickListener onClickListener, final DrawerListener drawerListener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDrawers();
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                // The listener is added after closeDrawers starts the close, so its onDrawerClosed
                // sees the end of this close rather than an earlier one.
                addDrawerListener(drawerListener);
            }
        });
    }
}
