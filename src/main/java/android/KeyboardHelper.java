package android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells listeners when the soft keyboard opens or closes. After each layout pass it compares the
 * root view's height with the window's visible frame; a hidden part taller than the threshold
 * counts as the keyboard. Listeners hear only changes of that state.
 */
public class KeyboardHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    // Status and navigation bars stay below this, a keyboard does not.
    private static final int THRESHOLD_DP = 150;

    private final Activity mActivity;
    private final View mRootView;
    private final List<SoftKeyboardStateListener> mListeners = new ArrayList<>();
    private boolean mIsSoftKeyboardOpened = false;

    public KeyboardHelper(Activity activity, View rootView) {
        mActivity = activity;
        mRootView = rootView;
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mRootView.getWindowVisibleDisplayFrame(visible);
        int hiddenHeight = mRootView.getRootView().getHeight() - visible.height();
        int threshold = (int) (THRESHOLD_DP * mActivity.getResources().getDisplayMetrics().density);

        if (!mIsSoftKeyboardOpened && hiddenHeight > threshold) {
            mIsSoftKeyboardOpened = true;
            for (SoftKeyboardStateListener listener : mListeners) {
                listener.onSoftKeyboardOpened(hiddenHeight);
            }
        } else if (mIsSoftKeyboardOpened && hiddenHeight <= threshold) {
            mIsSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : mListeners) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        mListeners.add(listener);
    }

    public boolean isSoftKeyboardOpened() {
        return mIsSoftKeyboardOpened;
    }

    /**
     * Hides the keyboard of the activity's window, whichever view in it has the focus.
     */
    public static void hide(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);
        void onSoftKeyboardClosed();
    }
}
