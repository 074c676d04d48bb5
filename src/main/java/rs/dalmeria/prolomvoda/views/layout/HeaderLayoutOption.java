package rs.dalmeria.prolomvoda.views.layout;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * One extra header icon with its click listener, placed toward the header's right side.
 */
public class HeaderLayoutOption {

    private int resourceId;
    private View.OnClickListener onClickListener;

    public HeaderLayoutOption(int resourceId, View.OnClickListener onClickListener) {
        this.resourceId = resourceId;
        this.onClickListener = onClickListener;
    }

    /**
     * Gets id viewToTheRight + 1 and is placed LEFT_OF viewToTheRight. For example, 3 gives id 4
     * left of view 3. Without that view it aligns with the parent's right edge, and padding goes
     * on the left only.
     */
    public ImageView renderImageView(Context context, int viewToTheRight) {
        ImageView imageView = new ImageView(context);
        imageView.setId(viewToTheRight + 1);
        imageView.setImageResource(resourceId);
        imageView.setOnClickListener(onClickListener);
        int padding = (int) context.getResources().getDimension(HeaderLayout.OPTIONS_PADDING);
        imageView.setPadding(padding, 0, 0, 0);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.LEFT_OF, viewToTheRight);
        params.alignWithParent = true;
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        imageView.setLayoutParams(params);

        return imageView;
    }
}
