package util;

import android.os.Build;

/**
 * SDK_INT is copied once, when this class is first loaded.
 */
public final class Platform {
    /** The API level of the device. */
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private Platform() {
    }
}
