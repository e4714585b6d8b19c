// Stand-in for Google Play services (not served here): the remote-call interface.
package com.google.android.gms.common.api.internal;

/** A call run against a connected client, completing the given task source. */
public interface u_2 {
    void accept(Object client, Object taskSource);
}
