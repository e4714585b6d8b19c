/*
 * Maps ISO/IEC 23091-2 colour primaries codes onto MediaFormat colour standards; the code is a
 * pure switch and keeps no state.
 */
package color;

import android.media.MediaFormat;

public final class ColorInfos {
    private ColorInfos() {
    }

    /** Maps ISO/IEC 23091-2 colour primaries to a color space, or -1 when none fits. */
    public static int colorSpaceFromIso(int isoColorPrimaries) {
        switch (isoColorPrimaries) {
            case 1:
                return MediaFormat.COLOR_STANDARD_BT709;
            case 4:
            case 5:
            case 6:
            case 7:
                return MediaFormat.COLOR_STANDARD_BT601_PAL;
            case 9:
                return MediaFormat.COLOR_STANDARD_BT2020;
            // Codes 2, 3 and 8, and anything above 9, land here, so callers must check for -1
            // before using the result as a colour standard.
            default:
                return -1;
        }
    }
}
