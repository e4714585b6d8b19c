package loading;

/** Reports the error that stopped loading, if any. */
public interface LoadListener {
    /**
     * Returns normally when there is no error to report.
     */
    void maybeThrowError();
}
