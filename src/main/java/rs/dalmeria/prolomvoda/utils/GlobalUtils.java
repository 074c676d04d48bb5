/*
 * Static device and input helpers: screen density and size, random ids, EditText input filters,
 * email and URL checks, and dp/px conversion. init stores the display density in mDensity, which
 * both conversions read, so it has to run before them.
 */
package rs.dalmeria.prolomvoda.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Patterns;
import android.view.WindowManager;

import java.util.Locale;
import java.util.UUID;

import rs.dalmeria.prolomvoda.R;

public class GlobalUtils {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_MOBILE = 1;
    public static final int NETWORK_WIFI = 2;
    public static final int NETWORK_ERROR = 99;

    /**
     * Stays 0 until init; then getPxFromDp returns 0 and getDpFromPx divides by zero, which the
     * int cast turns into Integer.MAX_VALUE for positive px and 0 for zero px.
     */
    public static float mDensity = 0f;

    public static void init(Context context){
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Reads the density name from a string resource, so the result follows whichever resource
     * variant the device resolves.
     */
    public static ScreenDensity getScreenDensity(Context context){
        String density = context.getString(R.string.screen_density);
        return ScreenDensity.getSize(density);
    }

    public enum ScreenDensity{
        MDPI, HDPI, XHDPI, XXHDPI, XXXHDPI;

        /**
         * Compares lowercase constant names exactly, so "xxhdpi" gives XXHDPI; any other text,
         * mixed case included, falls back to XHDPI.
         */
        public static ScreenDensity getSize(String size){
            for(ScreenDensity density : ScreenDensity.values()){
                if(density.name().toLowerCase(Locale.US).equals(size)) return density;
            }
            return XHDPI;
        }
    }

    public static int getScreenWidth(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
            return getScreenDimension(context).x;
        else {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            return wm.getDefaultDisplay().getWidth();
        }
    }

    public static int getScreenHeight(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
            return getScreenDimension(context).y;
        else {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            return wm.getDefaultDisplay().getHeight();
        }
    }

    /**
     * Display.getSize needs API 13, and both callers check the SDK level before calling here.
     */
    @SuppressLint("NewApi")
    private static Point getScreenDimension(Context context) {
        Point size = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getSize(size);
        return size;
    }

    /**
     * A random UUID as 32 uppercase hexadecimal characters without dashes.
     */
    public static String getRandomUUID() {
        return UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
    }

    public static final int EDIT_TEXT_MAX_LENGTH = 5;

    public static InputFilter[] getEditTextAlphanumericFilter(){
        return new InputFilter[] {
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // Any non-empty insertion that is not made up entirely of letters and
                        // spaces is dropped whole, digits included; an empty source, as in a
                        // deletion, passes unchanged.
                        if((!(source.equals(""))&&(!(source.toString()).matches("[a-zA-Z ]+"))))
                        {
                            return "";
                        }
                        return source;
                    }
                }
        };
    }

    public static InputFilter[] getEditTextNumberFilter(){
        return new InputFilter[] {
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // The pattern matches exactly one digit, so typed digits pass one at a
                        // time but a pasted run such as "12" is dropped whole; the LengthFilter
                        // then caps the text at 5 characters.
                        if((!(source.equals(""))&&(!(source.toString()).matches("[0-9]"))))
                        {
                            return "";
                        }
                        return source;
                    }
                }, new InputFilter.LengthFilter(EDIT_TEXT_MAX_LENGTH)
        };
    }

    public static boolean isValidEmail(CharSequence target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static boolean isValidURL(String target) {
        return Patterns.WEB_URL.matcher(target).matches();
    }

    /**
     * Truncates toward zero: at density 2.0, 3 px gives 1 dp.
     */
    public static int getDpFromPx(int px){
        float density = GlobalUtils.mDensity;
        return (int) (px / density);
    }

    /**
     * At density 1.5, 3 dp is 4.5 and truncates to 4 px.
     */
    public static int getPxFromDp(int dp){
        float density = GlobalUtils.mDensity;
        return (int) (dp * density);
    }

}
