/*
 * A FrameLayout that, just before its first draw, sets its own height to the measured height of
 * its parent's first child, then stops listening. It is a one-time resize, so later changes to
 * that child's height are not followed.
 */
package rs.dalmeria.prolomvoda.prolomvoda.home.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class GlassBlockHeight extends FrameLayout {

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        final ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                // match the height of the parent's first child
                ViewGroup parent = (ViewGroup) GlassBlockHeight.this.getParent();
                // The parent's first child must be a ViewGroup or this cast fails. If this view is
                // itself that first child, it simply keeps its current height.
                ViewGroup child = (ViewGroup) parent.getChildAt(0);
                int childHeight = child.getHeight();

                ViewGroup.LayoutParams params = getLayoutParams();
                params.height = childHeight;
                setLayoutParams(params);

                vto.removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    public GlassBlockHeight(Context context) {
        super(context);
    }

    public GlassBlockHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlassBlockHeight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
