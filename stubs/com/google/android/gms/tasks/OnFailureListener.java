// Stand-in for Google Play services' tasks library (not served here).
package com.google.android.gms.tasks;

/** Told the exception that a task failed with. */
public interface OnFailureListener {
    void onFailure(Exception exception);
}
