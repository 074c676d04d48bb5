/*
 * A LinearLayout whose width is set to a fraction of the screen width chosen by screen density.
 * The width is computed once on attach and applied by a one-shot pre-draw listener.
 */
package rs.dalmeria.prolomvoda.prolomvoda.home.views;

import android.content.Context;
import android.debug.LogCat;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import rs.dalmeria.prolomvoda.utils.GlobalUtils;

public class InfoBlockWidth extends LinearLayout {

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        GlobalUtils.ScreenDensity screenDensity = GlobalUtils.getScreenDensity(getContext());
        LogCat.debug("Screen density: " + screenDensity.name());

        // create width for this guideline view
        double divider = 3.7;
        switch (screenDensity) {
            case HDPI:
                divider = 3;
                break;
            case XHDPI:
                divider = 3.4;
                break;
            case XXHDPI:
                divider = 3.7;
                break;
            case XXXHDPI:
                divider = 3.4;
                break;
        }
        final int screenWidth = GlobalUtils.getScreenWidth(getContext());
        // Computed before the listener is added, so a later rotation or size change does not
        // update it.
        final int blockWidth = (int) (screenWidth / divider);

        final ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ViewGroup.LayoutParams params = getLayoutParams();
                params.width = blockWidth;
                setLayoutParams(params);

                vto.removeOnPreDrawListener(this);
                return false;
            }
        });


    }


    public InfoBlockWidth(Context context) {
        super(context);
    }

    public InfoBlockWidth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InfoBlockWidth(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
