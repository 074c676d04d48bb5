/*
 * Renders the top bar of a page. The constructor fixes its id, takes its height from the theme's
 * actionBarSize and sets its padding. onAttachedToWindow builds the children from the
 * HeaderLayoutOptions: an optional back button on the left, a text or image title, a menu button
 * and the extra option icons. Clicks on the back and menu buttons go to the hosting BaseActivity,
 * which is also told through disableMenu when no menu button is shown. Children get fixed ids so
 * that RelativeLayout rules can place them against each other.
 */
package rs.dalmeria.prolomvoda.views.layout;

import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rs.dalmeria.prolomvoda.BaseActivity;
import rs.dalmeria.prolomvoda.R;

public class HeaderLayout extends RelativeLayout {

    private static final int FONT_SIZE = R.dimen.txt_xlarge;
    private static final String TYPEFACE = "fonts/Roboto-Regular.ttf";

    /**
     * ApplicationLayout rules content BELOW this id, and the option ids continue from MENU_ID, so
     * changing these values shifts both.
     */
    public static final Integer ID = 1;
    public static final Integer MENU_ID = ID + 1;
    private static final int BACK_BUTTON_ID = 1266662;
    public static final Integer OPTIONS_PADDING = R.dimen.padding_10;
    /**
     * Comes from the shouldOverlap flag of ApplicationLayout and selects the transparent
     * background.
     */
    private boolean shouldBeTransparent;

    /**
     * Stays null while showBackButton is false; the title and menu placement test it.
     */
    private ImageView mBtnBack;
    private final HeaderLayoutOptions options;

    public HeaderLayout(BaseActivity activity, HeaderLayoutOptions options, boolean shouldBeTransparent) {
        super(activity);
        setId(ID);
        this.options = options;
        this.shouldBeTransparent = shouldBeTransparent;

        TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(new int[] { android.R.attr.actionBarSize });
        // getDimension(0, 0) gives a height of 0 if the theme does not define actionBarSize.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) styledAttributes.getDimension(0, 0)));

        // The TypedArray from obtainStyledAttributes must be recycled once its value has been
        // read.
        styledAttributes.recycle();

        int paddingFull = (int) getResources().getDimension(R.dimen.activity_horizontal_margin);
        int paddingHalf = (int) getResources().getDimension(R.dimen.activity_horizontal_margin_half);
        // There is no left padding because the back button carries its own horizontal padding.
        setPadding(0, paddingHalf, paddingFull, paddingHalf);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A header attached again builds its children anew rather than adding a second set.
        removeAllViews();

        if (shouldBeTransparent) {
            this.setBackgroundResource(R.color.transparent);
        } else {
            setBackgroundResource(R.color.header);
        }

        if (options.showBackButton) {
            int paddingFull = (int) getResources().getDimension(R.dimen.activity_horizontal_margin);

            mBtnBack = new ImageView(getContext());
            mBtnBack.setId(BACK_BUTTON_ID);
            mBtnBack.setImageResource(R.drawable.btn_header_back);
            mBtnBack.setPadding(paddingFull, 0, paddingFull, 0);
            mBtnBack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The constructor passes a BaseActivity to super, so getContext() returns it
                    // and this cast holds.
                    BaseActivity activity = (BaseActivity) getContext();
                    activity.onBackPressed();
                }
            });

            // addView must come first because it gives the child the RelativeLayout params that
            // the addRule helper casts and edits.
            addView(mBtnBack);
            addRule(mBtnBack, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            addRule(mBtnBack, RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        }

        // A title id of 0 shows no title at all, even when titleDrawable is set.
        if (options.title != 0) {
            View title;
            // -1 is the "no drawable" value that the HeaderLayoutOptions constructors fill in, so
            // withBackButton(title), for example, gives a text title.
            if (options.titleDrawable != -1) {
                title = getTitleDrawableView();
            } else {
                title = getTitleView();
            }
            addView(title);
            addRule(title, RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            // The back button only exists when the options ask for it
            if (mBtnBack != null) {
                addRule(title, RelativeLayout.RIGHT_OF, mBtnBack.getId());
            }
        }

        // hasMenu is checked only when showMenu is true, and if either check fails the activity's
        // disableMenu is called.
        if (options.showMenu && ((BaseActivity) getContext()).hasMenu()) {
            ImageView btnMenu = new ImageView(getContext());
            btnMenu.setId(MENU_ID);
            btnMenu.setImageResource(R.drawable.header_ic_menu_inactive);
            btnMenu.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseActivity activity = (BaseActivity) getContext();
                    activity.toggleMenu();
                }
            });

            addView(btnMenu);
            // The back button holds the left edge when it is shown, so the menu goes right.
            addRule(btnMenu, mBtnBack != null ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            addRule(btnMenu, RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        } else {
            ((BaseActivity) getContext()).disableMenu();
        }

        // Ids count from MENU_ID + 1 = 3. Each option gets iterator + 1 and sits LEFT_OF
        // iterator. For example, the first option gets id 4 at the right edge (no view has id 3),
        // and the second gets id 5 left of the first.
        int iterator = MENU_ID + 1;
        for (HeaderLayoutOption option : options.options) {
            ImageView imgOption = option.renderImageView(getContext(), iterator++);
            addView(imgOption);
        }
    }

    /**
     * Edits the view's params in place, so the view must already be a child of this layout.
     */
    private void addRule(View view, int verb, int subject) {
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        layoutParams.addRule(verb, subject);
    }

    private TextView getTitleView() {
        TextView title = new TextView(getContext());
        title.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        title.setText(getResources().getString(options.title));
        title.setTypeface(Typeface.createFromAsset(getContext().getAssets(), TYPEFACE));
        // getDimension already returns pixels, so the size is set in PX units to avoid scaling it
        // a second time.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(FONT_SIZE));
        return title;
    }

    private ImageView getTitleDrawableView() {
        ImageView title = new ImageView(getContext());
        title.setImageResource(options.titleDrawable);
        // CENTER_INSIDE keeps the image within the bar without enlarging it.
        title.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return title;
    }
}
