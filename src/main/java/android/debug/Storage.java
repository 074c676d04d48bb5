package android.debug;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class Storage {

    /**
     * Capacity: put trims the list before adding, so it never grows past this many entries.
     */
    private static final int SIZE = 1024;
    private static final List<LogCatEntry> mList = new ArrayList<>();

    static void put(LogCatEntry entry) {
        clean(1);
        mList.add(entry);
    }

    /**
     * Returns the live list, not a copy, so callers see later entries and can change the stored
     * ones.
     */
    static public List<LogCatEntry> read() {
        return mList;
    }

    static public String readAsString() {
        StringBuilder log = new StringBuilder();
        List<LogCatEntry> entries = read();
        for (LogCatEntry entry : entries) {
            log.append(entry.toString()).append("\n\n");
        }

        return log.toString();
    }

    public static void truncate() {
        mList.clear();
    }

    /**
     * Removes the oldest entries, from the head, to make room for count more. For example, with
     * 1024 entries and count 1, remove is 1 and index 0 is dropped.
     */
    private static void clean(int count) {
        int len = mList.size();
        int remove = len + count - SIZE;
        for (int i = 0; i < remove; ++i) {
            try {
                mList.remove(0);
            } catch (Exception e) {
            }
        }
    }
}
