package android.dataprinter;

import android.content.Context;

import java.util.HashMap;

/**
 * Keys become view tags with "+" in front. Nested Printable values extend keys with a dot.
 */
public interface Printable {

    /**
     * Generates a HashMap interface based on current state
     * @return HashMap<String Object> value of the object
     */
    HashMap<String, Object> toPrintable(Context ctx);
}
