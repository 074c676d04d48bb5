/*
 * Measures wall-clock milliseconds since construction and how much of a timeout is left, e.g. a
 * 5000 ms timeout after 1200 ms elapsed leaves 3800, and never less than 0.
 */
package android.timer;

public class Timer {

    private final long mStarted;

    public Timer() {
        mStarted = now();
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public long remaining(int timeout) {
        return Math.max(0, timeout - elapsed());
    }

    public long elapsed() {
        return System.currentTimeMillis() - mStarted;
    }
}
