package rs.dalmeria.prolomvoda.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on only when the previous accepted click is at least the given time ago, so a
 * double tap starts one action.
 */
public abstract class DebouncedOnClickListener implements View.OnClickListener {

    private final long mMinimumInterval;
    // Start far enough in the past that the first click always passes.
    private long mLastClickTime = Long.MIN_VALUE / 2;

    public DebouncedOnClickListener(long minimumIntervalMillis) {
        mMinimumInterval = minimumIntervalMillis;
    }

    public abstract void onDebouncedClick(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (now - mLastClickTime >= mMinimumInterval) {
            mLastClickTime = now;
            onDebouncedClick(v);
        }
    }
}
