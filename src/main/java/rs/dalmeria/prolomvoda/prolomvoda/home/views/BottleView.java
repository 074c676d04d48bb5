/*
 * A RelativeLayout that, once attached to a window, makes its descendant block_right exactly as
 * tall as block_left. The resize runs in a one-shot pre-draw listener, so block_left's height is
 * read only after layout has measured it. In the layout editor preview the whole step is skipped.
 */
package rs.dalmeria.prolomvoda.prolomvoda.home.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import rs.dalmeria.prolomvoda.R;

public class BottleView extends RelativeLayout {

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isInEditMode()) {
            return;
        }
        final View blockLeftView = findViewById(R.id.block_left);
        final View blockRightView = findViewById(R.id.block_right);

        final ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ViewGroup.LayoutParams params = blockRightView.getLayoutParams();
                params.height = blockLeftView.getHeight();
                blockRightView.setLayoutParams(params);
                // Removing the listener makes the resize run once. Returning false cancels this
                // frame, so the next frame draws with the new height.
                vto.removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    public BottleView(Context context) {
        super(context);
    }

    public BottleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
