// Stand-in for Google Play services' tasks library (not served here): a task's outcome.
package com.google.android.gms.tasks;

/** The outcome of an operation: a result, or the exception it failed with. */
public final class Task<T> {
    boolean complete;
    T result;
    Exception exception;

    Task() {
    }

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    /** The result; throws IllegalStateException when the task is not complete or failed. */
    public T getResult() {
        if (!complete || exception != null) {
            throw new IllegalStateException("Task has no result", exception);
        }
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
