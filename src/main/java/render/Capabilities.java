package render;

public final class Capabilities {
    private Capabilities() {
    }

    /**
     * Packs the format support (bits 0-2), adaptive support (bits 3-4), tunneling support (bit 5)
     * and hardware acceleration (bits 6-7) into one int.
     */
    public static int create(int formatSupport, int adaptiveSupport, int tunnelingSupport, int hardwareSupport) {
        // No field is masked, so each must fit its bits, e.g. 4, 2, 1, 1 gives 4 | 16 | 32 | 64 =
        // 116.
        return formatSupport | adaptiveSupport << 3 | tunnelingSupport << 5 | hardwareSupport << 6;
    }
}
