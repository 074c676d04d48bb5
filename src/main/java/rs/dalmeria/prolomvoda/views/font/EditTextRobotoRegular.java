/*
 * EditText that sets the Roboto Regular typeface from each constructor. The font is loaded on
 * first use and kept in a static field, so every later instance reuses the same Typeface object.
 */
package rs.dalmeria.prolomvoda.views.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditTextRobotoRegular extends EditText {
    private static Typeface mFont;

    protected void init() {
        setTypeface(getTypefaceCustom(getContext()));
    }

    public static Typeface getTypefaceCustom(Context context) {
        // Loaded once per process. The context only matters on the first call, and
        // TypefaceRegister returns its cached object, which is the same one TextViewRobotoRegular
        // holds.
        if (mFont == null) {
            mFont = TypefaceRegister.RobotoRegular(context);
        }
        return mFont;
    }

    public EditTextRobotoRegular(Context context) {
        super(context);
        // Skipped in the layout editor preview, where fonts are not loaded from assets.
        if (!isInEditMode()) {
            init();
        }
    }

    public EditTextRobotoRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init();
        }
    }

    public EditTextRobotoRegular(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            init();
        }
    }
}
