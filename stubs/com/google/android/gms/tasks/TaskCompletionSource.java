// Stand-in for Google Play services' tasks library (not served here): completes a task once.
package com.google.android.gms.tasks;

/** Completes its task once, with a result or an exception. */
public class TaskCompletionSource<T> {
    private final Task<T> task = new Task<>();

    public Task<T> getTask() {
        return task;
    }

    public void setResult(T result) {
        complete(result, null);
    }

    public void setException(Exception exception) {
        complete(null, exception);
    }

    private synchronized void complete(T result, Exception exception) {
        if (task.complete) {
            throw new IllegalStateException("Task is already complete");
        }
        task.result = result;
        task.exception = exception;
        task.complete = true;
    }
}
