package clock;

/** Told when the server clock is synced. */
public interface ClockCallback {
    void onClockReady();
}
