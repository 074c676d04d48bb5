/*
 * Loads typefaces from the app's fonts asset folder by file name and caches each one in a static
 * map, so each font file is read once per process. The two named accessors are the only entry
 * points.
 */
package rs.dalmeria.prolomvoda.views.font;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public abstract class TypefaceRegister {
    private static final HashMap<String, Typeface> mCache = new HashMap<>();

    private static Typeface create(Context context, String name) {
        if (!mCache.containsKey(name)) {
            // If createFromAsset throws because the file cannot be read, nothing is stored and the
            // next call tries again.
            mCache.put(name, Typeface.createFromAsset(context.getAssets(), "fonts/" + name));
        }
        return mCache.get(name);
    }

    public static Typeface RobotoBold(Context context) {
        return create(context, "Roboto-Bold.ttf");
    }

    public static Typeface RobotoRegular(Context context) {
        return create(context, "Roboto-Regular.ttf");
    }
}
