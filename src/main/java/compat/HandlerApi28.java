/*
 * Wraps Handler.createAsync, which needs API 28; its handler's messages are not held back by
 * synchronization barriers.
 */
package compat;

import android.os.Handler;
import android.os.Looper;

/** Calls that need API 28. */
public final class HandlerApi28 {
    private HandlerApi28() {
    }

    public static Handler createAsync(Looper looper) {
        return Handler.createAsync(looper);
    }
}
