package clock;

/**
 * The offset of the server's clock from the device's elapsed time, set by the caller that syncs
 * the clock. initialized and offsetMs are written and read under LOCK.
 */
public final class ClockSync {
    public static final Object LOCK = new Object();
    /**
     * Read initialized and offsetMs together under LOCK, so an offset is never used before it is
     * set.
     */
    public static boolean initialized;
    public static long offsetMs;

    private ClockSync() {
    }
}
