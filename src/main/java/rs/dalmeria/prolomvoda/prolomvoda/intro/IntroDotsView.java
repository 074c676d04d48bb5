/*
 * Draws a horizontal row of page-indicator dots. load appends one ImageView per page, chooses
 * which inactive drawable to use, and activates the first dot. activate then gives the active
 * drawable to one index and the stored inactive drawable to every other child.
 */
package rs.dalmeria.prolomvoda.prolomvoda.intro;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import rs.dalmeria.prolomvoda.R;
import rs.dalmeria.prolomvoda.utils.GlobalUtils;

public class IntroDotsView extends LinearLayout {
    /**
     * Drawable resource chosen by load and reused by activate for every dot that is not selected.
     */
    private int iconInactive;

    public IntroDotsView(Context context) {
        super(context);
    }

    public IntroDotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IntroDotsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void load(final int count, boolean isIntro) {

        // 4 dp, converted to pixels, is used both as the horizontal margin and as the padding of
        // each dot.
        int padding = GlobalUtils.getPxFromDp(4);
        if (isIntro) {
            iconInactive = R.drawable.radio_inactive;
        } else {
            iconInactive = R.drawable.radio_blue_inactive;
        }
        // Dots are appended after any existing children, which are not cleared first. A count of 0
        // adds nothing, and the later activate(0) then changes nothing.
        for (int i = 0; i < count; ++i) {
            final ImageView img = new ImageView(getContext());
            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(padding, 0, padding, 0);
            img.setPadding(padding, 0, padding, 0);
            img.setBackgroundResource(iconInactive);
            addView(img, lp);
        }

        // Starts with the first dot highlighted so the row matches page 0.
        activate(0);
    }


    /**
     * Highlights child selectedIndex and resets every other child. An out-of-range selectedIndex leaves all dots
     * inactive. Every child must be an ImageView.
     */
    public void activate(int selectedIndex) {
        for (int i = 0; i < getChildCount(); ++i) {
            final ImageView img = (ImageView) getChildAt(i);
            img.setBackgroundResource(i == selectedIndex ? R.drawable.radio_active : iconInactive);
        }
    }

}
