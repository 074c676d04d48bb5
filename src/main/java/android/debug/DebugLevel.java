/*
 * Ranks log severities by ordinal, from ASSERT at 0 to ABSOLUTE at 6, and converts between a
 * level, its integer and a one-letter tag.
 */
package android.debug;

public enum DebugLevel {
    ASSERT,                         // 0
    ERROR,                          // 1
    WARNING,                        // 2
    INFO,                           // 3
    DEBUG,                          // 4
    VERBOSE,                        // 5
    ABSOLUTE;

    public static DebugLevel fromLevel(int level) {
        // Any level outside 0 to 6 throws ArrayIndexOutOfBoundsException.
        return values()[level];
    }

    public int toInteger() {
        return ordinal();
    }

    public String toChar() {
        // ABSOLUTE gives X; every other level gives its uppercase first letter, e.g. WARNING gives
        // W.
        return this == ABSOLUTE ? "X" : ("" + toString().charAt(0)).toUpperCase();
    }
}
