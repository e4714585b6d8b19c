package future;

/** The value of a future that ended in an exception. */
public final class Failure {
    /**
     * get() passes this to ExecutionException as its cause.
     */
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }
}
