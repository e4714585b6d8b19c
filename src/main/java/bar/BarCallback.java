package bar;

/** Told when the bar lets go of what it holds. */
public interface BarCallback {
    void release();
}
