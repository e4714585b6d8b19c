// Stand-in for Google Play services' tasks library (not served here).
package com.google.android.gms.tasks;

/** Turns a completed task into the next result. */
public interface Continuation<T, R> {
    R then(Task<T> task) throws Exception;
}
