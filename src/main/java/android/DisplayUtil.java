/*
 * Reports screen size and density for Android displays, mostly through static helpers that query
 * the WindowManager or resources of the Context passed in. The static dp/px conversions read
 * mDensity, which only init fills, so init must run before them. The singleton from getInstance
 * holds pixel sizes only after initScreenWidthAndHeight runs, and getDeviceDensity returns a
 * bucket name only after setScreenDensityValue runs.
 */
package android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtil {
    private static final String DENSITY_LOW = "low";
    private static final String DENSITY_MEDIUM = "medium";
    private static final String DENSITY_HIGH = "high";
    private static final String DENSITY_EXTRA_HIGH = "xhigh";
    /**
     * Holds the bucket chosen by setScreenDensityValue and stays empty until that method runs.
     */
    private static String DEVICE_DENSITY = "";

    public static float mDensity = 0;
    private static DisplayUtil mDisplayUtil;
    private Context mCtx;

    private int mScreenWidth = 0;
    private int mScreenHeight = 0;

    public DisplayUtil(Context context) {
        // Keeps the application context so the cached singleton does not hold on to an Activity.
        mCtx = context.getApplicationContext();
    }

    public static void init(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public static DisplayUtil getInstance(Context ctx) {
        if (mDisplayUtil == null) {
            // Built lazily once; later calls ignore their Context and return the first instance.
            mDisplayUtil = new DisplayUtil(ctx);
        }
        return mDisplayUtil;
    }

    public void initScreenWidthAndHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        // From API 17 getRealMetrics includes the areas taken by system bars; older releases fall
        // back to getMetrics, which leaves them out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ((WindowManager) mCtx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
        } else {
            ((WindowManager) mCtx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        }
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
    }

    public static int getScreenWidth(Context ctx) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2 ? getScreenDimension(ctx).x : ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public static int getScreenHeight(Context ctx) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2 ? getScreenDimension(ctx).y : ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    @SuppressLint("NewApi")
    private static Point getScreenDimension(Context ctx) {
        Point size = new Point();
        ((WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
        return size;
    }


    public static float getHeightDensity(Context ctx) {
        // Divides pixels by densityDpi, not by the scale factor, so 1920 px at 480 dpi gives 4.0.
        return getScreenHeight(ctx) / getDensity(ctx);
    }

    public static float getWidthDensity(Context ctx) {
        return getScreenWidth(ctx) / getDensity(ctx);
    }

    public static float getDensity(Context ctx) {
        return ctx.getResources().getDisplayMetrics().densityDpi;
    }

    public static void setScreenDensityValue(Context ctx) {

        int iDensity = (int) getDensity(ctx);


        // Buckets by the platform dpi constants 120, 160 and 240: 200 dpi becomes "high", and 320
        // dpi falls through to "xhigh".
        if (iDensity <= DisplayMetrics.DENSITY_LOW) {
            DEVICE_DENSITY = DENSITY_LOW;

        } else if (iDensity > DisplayMetrics.DENSITY_LOW && iDensity <= DisplayMetrics.DENSITY_MEDIUM) {
            DEVICE_DENSITY = DENSITY_MEDIUM;


        } else if (iDensity > DisplayMetrics.DENSITY_MEDIUM && iDensity <= DisplayMetrics.DENSITY_HIGH) {
            DEVICE_DENSITY = DENSITY_HIGH;

        } else {
            DEVICE_DENSITY = DENSITY_EXTRA_HIGH;

        }


    }

    public static int getDpFromPx(int px) {
        // Truncates toward zero: at a density of 2.0, 301 px gives 150 dp.
        return (int) ((px / DisplayUtil.mDensity));
    }

    public static int getPxFromDp(int dp) {
        return (int) (dp * DisplayUtil.mDensity);
    }


    public static String getDeviceDensity() {
        return DEVICE_DENSITY;
    }


    public int getScreenWidth() {
        return mScreenWidth;
    }

    public int getScreenHeight() {
        return mScreenHeight;
    }

}
