package extract;

/** The seek map of media that can only be read from its start. */
public final class UnseekableMap {
    /**
     * In microseconds.
     */
    public final long durationUs;

    public UnseekableMap(long durationUs) {
        this.durationUs = durationUs;
    }
}
