package android.debug;

import android.util.Log;

import java.util.Arrays;

/**
 * Turns any value handed to LogCat into its log text.
 */
public class Stringer {

    /**
     * null gives "null", a Throwable its stack trace, an array its elements (nested arrays too),
     * anything else its toString().
     */
    public static String on(Object object) {
        if (object == null) {
            return "null";
        }
        if (object instanceof Throwable) {
            return Log.getStackTraceString((Throwable) object);
        }
        if (object.getClass().isArray()) {
            // Wrapped so that primitive arrays go through deepToString as well.
            String text = Arrays.deepToString(new Object[]{object});
            return text.substring(1, text.length() - 1);
        }
        return object.toString();
    }
}
