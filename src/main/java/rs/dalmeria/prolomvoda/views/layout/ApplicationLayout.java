/*
 * Builds a page's root view. It inflates the shared zz_default shell, fills the shell's
 * R.id.content group with the page layout given by resourceId, and adds a HeaderLayout when
 * options are given. With shouldOverlap the header is transparent and lies over the content;
 * otherwise the content is ruled BELOW the header.
 */
package rs.dalmeria.prolomvoda.views.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import rs.dalmeria.prolomvoda.BaseActivity;
import rs.dalmeria.prolomvoda.R;

public class ApplicationLayout extends RelativeLayout {

    public ApplicationLayout(BaseActivity activity, int resourceId, HeaderLayoutOptions options, boolean shouldOverlap) {
        super(activity);

        View baseView = View.inflate(getContext(), R.layout.zz_default, null);
        ViewGroup baseContent = (ViewGroup) baseView.findViewById(R.id.content);

        View content = View.inflate(getContext(), resourceId, null);
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        content.setLayoutParams(contentLayoutParams);
        // Content is added before the header, so the header is the later child and draws above the
        // content when the two overlap.
        baseContent.addView(content);

        if (options != null) {
            HeaderLayout header = new HeaderLayout(activity, options, shouldOverlap);
            baseContent.addView(header);
            if (!shouldOverlap) {
                // Content already holds this params object, so adding the rule after addView still
                // takes effect. HeaderLayout.ID is the id the header sets on itself.
                contentLayoutParams.addRule(RelativeLayout.BELOW, HeaderLayout.ID);
            }
        }

        addView(baseView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
    }

    /**
     * These plain constructors build no shell or children; only the first constructor fills the
     * layout.
     */
    public ApplicationLayout(Context context) {
        super(context);
    }

    public ApplicationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ApplicationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
