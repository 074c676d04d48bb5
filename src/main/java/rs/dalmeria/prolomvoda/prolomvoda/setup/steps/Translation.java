/*
 * Maps stored setting values to string resource ids for display, and builds short display texts
 * for volumes and minutes.
 */
package rs.dalmeria.prolomvoda.prolomvoda.setup.steps;

import android.content.Context;
import android.text.TextUtils;

import rs.dalmeria.prolomvoda.R;

public class Translation {

    /**
     * Null, empty or unrecognised values fall back to R.string.Medium, the same result as
     * "medium".
     */
    public static int speed(String speed) {
        int resourceId = R.string.Medium;
        if (!TextUtils.isEmpty(speed)) {
            switch (speed) {
                case "slow":
                    resourceId = R.string.Slow;
                    break;
                case "medium":
                    resourceId = R.string.Medium;
                    break;
                case "fast":
                    resourceId = R.string.Fast;
                    break;
            }
        }
        return resourceId;
    }

    /**
     * Same fallback rule as speed: anything other than "small" or "large" gives Medium_sip.
     */
    public static int sip(String sip) {
        int resourceId = R.string.Medium_sip;
        if (!TextUtils.isEmpty(sip)) {
            switch (sip) {
                case "small":
                    resourceId = R.string.Small_sip;
                    break;
                case "medium":
                    resourceId = R.string.Medium_sip;
                    break;
                case "large":
                    resourceId = R.string.Big_sip;
                    break;
            }
        }
        return resourceId;
    }

    /**
     * Positive values give After_meal; zero and negative values give Before_meal.
     */
    public static int schedule(int mealBeforeAfter) {
        int resourceId = R.string.Before_meal;
        if (mealBeforeAfter >= 0 && mealBeforeAfter > 0) {
            resourceId = R.string.After_meal;
        }
        return resourceId;
    }

    public static String volume(Context context, int value) {
        // No separator is added, so 250 yields "250" followed directly by the resource text.
        return value + context.getString(R.string.volume);
    }

    public static String minute(Context context, int value) {
        String minuteType;
        // Values other than 1 print their absolute value with the plural string, so 5 and -5 both
        // give "5 " plus Minutes. A value of 1 uses the singular string.
        int minuteValue = Math.abs(value);
        if (minuteValue == 1) {
            minuteType = context.getString(R.string.Minute);
            minuteType = value + " " + minuteType;
        } else {
            minuteType = context.getString(R.string.Minutes);
            minuteType = minuteValue + " " + minuteType;
        }

        return minuteType;
    }
}
