/*
 * Serializable record of one log message with its level and creation time; toString gives the
 * level letter, the formatted time and the message.
 */
package android.debug;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class LogCatEntry implements Serializable {

    static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-d H:m:ss.SSS", Locale.US);

    public final DebugLevel level;
    public final String message;
    public final Date time;

    LogCatEntry(DebugLevel level, String message) {
        this.level = level;
        this.message = message;
        // The time is taken at construction, when LogCat creates the entry.
        this.time = new Date();
    }

    @Override
    public String toString() {
        return level.toChar() + " " + DATE_FORMAT.format(time) + " " + message;
    }
}
