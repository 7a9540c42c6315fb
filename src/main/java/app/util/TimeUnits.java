package app.util;

public final class TimeUnits {
    /**
     * Converts ms to s.
     * <p>
     * Preserves the value -1.
     *
     * @param timeMs The time in milliseconds to convert.
     * @return The corresponding value in seconds.
     */
    public static int millisToSeconds(int timeMs) {
        // Integer division truncates toward zero, so 1999 gives 1 and -1500 gives -1.
        return (timeMs == -1)
            ? -1
            : (timeMs / 1_000);
    }
}
