/*
 * A RelativeLayout that, just before its first draw, sets the height of its content_bottle
 * descendant to 70% of the screen height. It then removes its listener, and it skips all of this
 * in the layout editor preview.
 */
package rs.dalmeria.prolomvoda.prolomvoda.home.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import rs.dalmeria.prolomvoda.R;
import rs.dalmeria.prolomvoda.utils.GlobalUtils;

public class MainBgHeightFix extends RelativeLayout {

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isInEditMode()) {
            return;
        }
        final ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                // background height: 70% of the screen
                int screenHeight = GlobalUtils.getScreenHeight(getContext());
                // Multiplying before dividing keeps integer precision, e.g. 1920 * 70 / 100 =
                // 1344; any fraction is truncated.
                int newHeight = (screenHeight * 70) / 100;

                // content_bottle must exist under this layout, or getLayoutParams is called on
                // null.
                View contentView = findViewById(R.id.content_bottle);
                ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();

                layoutParams.height = newHeight;
                contentView.setLayoutParams(layoutParams);

                vto.removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    public MainBgHeightFix(Context context) {
        super(context);
    }

    public MainBgHeightFix(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainBgHeightFix(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
